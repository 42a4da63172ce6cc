/*
 * Shows the signed-in user's followed users as a paged list with pull-to-refresh, load-more and
 * unfollow actions. Every load goes through getData, which sends the token, the current page and
 * the longitude and latitude stored in MMKV to the presenter. The presenter answers through show,
 * onEmpty, onError or success. The page and countItem fields are shared between the load-more
 * check and show, and every refresh resets page to 1 so that show replaces the rows instead of
 * appending them.
 */
package com.dorromex.meeting.ui.mine.follow;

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
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.PtrLayout;
import com.tencent.mmkv.MMKV;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements FollowContract.View{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ptr)
    PtrLayout ptr;
    @BindView(R.id.tv_right)
    TextView tv_right;
    FollowAdapter adapter;
    ArrayList<FollowBean> data;
    /**
     * Holds the number of rows after the last show; the load-more check compares it against
     * page*10.
     */
    int countItem=0;
    int page=1;

    FollowContract.Presenter presenter;


    @Override
    protected void onStart() {
        super.onStart();
        // The location helper is started on every onStart; getData reads its coordinates from the
        // default MMKV store, not from the helper.
        BDLoacationHelper.getInstance().start();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_follow);
        ButterKnife.bind(this);

    }

    @Override
    protected void processLogic() {
        setTitleAndClick("我的关注");
        tv_right.setText("完成");

        presenter=new FollowPresenter(this);
        // The presenter's callbacks call its view directly, so the view must be attached before
        // the first getData, which the delayed autoRefresh below triggers.
        presenter.attachView(this);

        initRecyclerView();

    }

    private void initRecyclerView() {
        data=new ArrayList<>();
        adapter=new FollowAdapter(data,this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);

        // Load-more fires once the list is within one item of its end.
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check assumes 10 rows per page; for example, 7 rows on page 1 gives
                        // 7<10, so the list ends, while 10 rows gives 10<10 false, so page 2 is
                        // requested.
                        if (countItem<page*10){
                            adapter.loadMoreEnd();
                        }else {
                            page++;
                            getData();
                        }



                    }
                }, 300);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(FollowActivity.this,PersonalDeatilActivity.class);
                // The extra key is spelled "firend_id", and the detail screen must read it under
                // exactly that key.
                intent.putExtra("firend_id",data.get(position).getOther_user_id());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.imgV_remove:
                    case R.id.tv_chanel:
                        // Both the remove icon and tv_chanel send the same follow toggle request;
                        // the dialog is dismissed in success or onError.
                        progressDialog.show();
                        presenter.followOrDelete(AccountUtils.getUserToken(FollowActivity.this),data.get(position).getOther_user_id());
                        break;
                    case R.id.tv_yue:
                        Intent intent=new Intent(FollowActivity.this,PersonalDeatilActivity.class);
                        intent.putExtra("firend_id",data.get(position).getOther_user_id());
                        startActivity(intent);
                        break;
                }
            }
        });
        PtrDefaultHandler handler=new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新数据
                page=1;
                // Resetting page to 1 makes show clear the old rows before adding the new ones.
                getData();
            }
        };
        ptr.setPtrHandler(handler);

        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs the first load by triggering onRefreshBegin after the layout has had 100 ms
                // to settle.
                ptr.autoRefresh(false);
            }
        },100);
        adapter.enableLoadMoreEndClick(true);

    }

    private void getData() {
        presenter.getData(AccountUtils.getUserToken(this),page,MMKV.defaultMMKV().decodeString("lng"),MMKV.defaultMMKV().decodeString("lat"));
    }

    @OnClick({ R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Shows the comma-joined nicknames collected by the adapter, then reloads from
                // page 1, so show() replaces the rows instead of appending.
                ToastUtils.showShort("取消关注了："+adapter.getRemove());
                page=1;
                getData();
                tv_right.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void show(List<FollowBean> list) {
        // Both the refresh header and the load-more footer are stopped, because show can answer
        // either kind of request.
        ptr.refreshComplete();
        adapter.loadMoreComplete();

        // On later pages an empty result keeps the existing rows; page stays advanced, so
        // countItem<page*10 then ends the list (20 rows on page 3: 20<30).
        if (list.size()==0){
            onEmpty();
            return;
        }

        if (page==1){
            data.clear();
        }
        data.addAll(list);
        // setNewData also resets the adapter's removed-name buffer and leaves manage mode.
        adapter.setNewData(data);
        countItem=adapter.getData().size();
    }

    @Override
    public void success() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        progressDialog.dismiss();

        // After a follow toggle, the auto refresh reloads the list from page 1 so the change shows
        // up.
        ptr.autoRefresh();

    }

    @Override
    public void onEmpty() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();

        // An empty later page must not wipe the rows already loaded.
        if (page!=1)
            return;

        data.clear();
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setNewData(data);

    }

    @Override
    public void onError() {
        // The dialog is dismissed here too, so a failed unfollow does not leave it showing; page
        // is not rolled back.
        progressDialog.dismiss();
        ptr.refreshComplete();
        adapter.loadMoreComplete();
    }
}
