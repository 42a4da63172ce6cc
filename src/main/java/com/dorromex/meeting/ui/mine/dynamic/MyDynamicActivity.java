/*
 * Shows one friend's posts, identified by the friend_id intent extra, as a paged list with
 * pull-to-refresh, load-more and delete. The activity owns the list and the page counter p, and
 * the presenter fetches each page and calls back into showData, onEmpty or deleteSuccess. Refresh
 * and load-more both go through the presenter, and the callbacks read p to decide whether a page
 * replaces the list or is appended to it. A delete is confirmed in a dialog, sent to the
 * presenter, and on success the list reloads from page 1.
 */
package com.dorromex.meeting.ui.mine.dynamic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.moredynamic.DynamicBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicActivity extends BaseActivity implements MyDynamicContract.View {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartRefreshLayout;
    List<DynamicBean> list;
    /**
     * Page number sent with each request. Refresh resets it to 1 and load-more increments it, and
     * showData and onEmpty compare it with 1 to decide between replace and append.
     */
    int p = 1;
    MyDynamicAdapter dynamicAdapter;
    MyDynamicContract.Presenter myPresenter;

    String friend_id = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_moredynamic);
        ButterKnife.bind(this);
        setTitleAndClick("我的动态");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        friend_id=getIntent().getStringExtra("friend_id");
        // Without a non-empty friend_id there is nothing to query, so the screen is closed.
        if(friend_id==null||friend_id.isEmpty()){
            finish();
        }
    }

    @Override
    protected void processLogic() {
        list = new ArrayList<>();
        dynamicAdapter = new MyDynamicAdapter(list);
        // The adapter is built over the activity's own list, which showData and onEmpty later
        // fill, clear and pass back through setNewData.
        dynamicAdapter.bindToRecyclerView(recyclerView);
        myPresenter = new MyDynamicPresenter(this);
        // The presenter receives this activity twice: once as the Context for its requests and
        // once as the view that its callbacks report to.
        myPresenter.attachView(this);
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.imgV_delete:
                        DialogUtils.showTrueChanelDialog("您确定要删除此条动态吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressDialog.show();
                                // The position is captured when the delete icon is tapped, and the
                                // item at that index is read only when the user confirms.
                                myPresenter.delete(AccountUtils.getUserToken(MyDynamicActivity.this), list.get(position).getCommunity_id());
                                DialogUtils.dismissAll();
                            }
                        }, MyDynamicActivity.this);

                        break;
                }
            }
        });

        initData();
    }


    private void initData() {
        // The first page is not requested directly but through autoRefresh, which runs the refresh
        // listener below.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so showData replaces the list instead of
                // appending to it.
                p = 1;
                myPresenter.getData(AccountUtils.getUserToken(context), friend_id,  p);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter advances before the request. If that page comes back empty, p keeps
                // the new value.
                p++;
                myPresenter.getData(AccountUtils.getUserToken(context), friend_id,  p);

            }
        });
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {
        dynamicAdapter.loadMoreComplete();
        smartRefreshLayout.finishLoadmore().finishRefresh();
        // For a later page an empty result only stops the loading indicator and keeps the loaded
        // rows. For page 1 the list is cleared and the empty layout is shown.
        if (p != 1) {
            return;
        } else {
            list.clear();
        }
        dynamicAdapter.setEmptyView(R.layout.layout_empty);
        dynamicAdapter.setNewData(list);
    }

    @Override
    public void deleteSuccess() {
        progressDialog.dismiss();
        // Reloads through the refresh listener, which resets p to 1, so the deleted post drops out
        // of the list.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void showData(List<DynamicBean> list) {
        progressDialog.dismiss();
        if (list.size() == 0) {
            onEmpty();
        } else {
            // Page 1 replaces the rows and later pages append them. For example, 10 rows plus a
            // second page of 10 gives 20.
            if (p == 1) {
                this.list.clear();
            }
            this.list.addAll(list);
            dynamicAdapter.setNewData(this.list);
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }

    }


}
