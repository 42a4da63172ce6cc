/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, and lets each entry be removed.
 * A refresh, which also runs once automatically after layout, resets page to 1 and asks
 * BlackListPresenter for data using the token and the lng and lat values stored in MMKV. Scrolling
 * to the end fetches the next page as long as the earlier pages came back full. Removing an entry
 * calls followOrDelete with type 2, and its success() answer triggers another refresh that reloads
 * the list from page 1.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.BDLoacationHelper;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.mine.follow.FollowBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.widget.PtrLayout;
import com.tencent.mmkv.MMKV;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity implements BlackListContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ptr)
    PtrLayout ptr;
    @BindView(R.id.tv_right)
    TextView tv_right;
    ArrayList<FollowBean> data;
    BlackListAdapter adapter;
    /**
     * Number of rows currently held; it is compared with page * 10 to decide whether another page
     * may exist.
     */
    int countItem = 0;
    /**
     * Page number starting at 1 and sent as the "p" parameter; every refresh puts it back to 1.
     */
    int page = 1;
    BlackListContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_follow);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("黑名单");
        presenter = new BlackListPresenter(this);
        presenter.attachView(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new BlackListAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        // Load-more starts once the list is one item away from its end.
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Assumes pages of 10 rows. If page 1 brings 10 rows, countItem is 10,
                        // which is not below 10, so page 2 is fetched. If page 2 brings 4 rows,
                        // countItem becomes 14, which is below 20, and the next request ends
                        // loading. An empty page 2 leaves countItem at 10, which is also below 20.
                        if (countItem < page * 10) { //不足一页
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            getData();
                        }
                    }
                }, 300);
            }
        });
        // Load-more is switched off when the first page does not fill the list.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(BlackListActivity.this, PersonalDeatilActivity.class);
                // "firend_id" is the extra key PersonalDeatilActivity is opened with, and the
                // row's to_user_id is the other user.
                intent.putExtra("firend_id",data.get(position).getTo_user_id());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_yue) {
                    //移除黑名单
                    progressDialog.show();
                    // position indexes data, the same list that was handed to the adapter through
                    // setNewData.
                    presenter.followOrDelete(AccountUtils.getUserToken(BlackListActivity.this), data.get(position).getTo_user_id(),2);
                }
            }
        });
        PtrDefaultHandler ptrDefaultHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        };
        ptr.setPtrHandler(ptrDefaultHandler);
        // The first refresh is delayed until the layout is in place, and that refresh is what
        // loads page 1.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh(false);
            }
        }, 100);
        adapter.enableLoadMoreEndClick(true);

    }

    private void getData() {
        MMKV mmkv = MMKV.defaultMMKV();
        presenter.getData(AccountUtils.getUserToken(this), page, mmkv.decodeString("lng"), mmkv.decodeString("lat"));
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Reloads the current page, not page 1.
                getData();
                tv_right.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void show(List<FollowBean> list) {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        // An empty page goes to onEmpty, which keeps the earlier pages unless this was page 1.
        if (list.size() == 0) {
            onEmpty();
        } else {
            // Only the first page replaces the rows; later pages are appended.
            if (page == 1) {
                data.clear();
            }
            data.addAll(list);
            adapter.setNewData(data);
            countItem = adapter.getData().size();
        }
    }

    @Override
    public void success() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        progressDialog.dismiss();
        // Reloads from page 1 so that the removed user disappears from the list.
        ptr.autoRefresh();
    }

    @Override
    public void onEmpty() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        // An empty later page only ends the request and keeps the rows already shown.
        if (page != 1) {
            return;
        }
        data.clear();
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setNewData(data);
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
        ptr.refreshComplete();
        adapter.loadMoreComplete();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BDLoacationHelper.getInstance().start();
    }
}
