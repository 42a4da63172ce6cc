/*
 * Shows the user's withdrawal records in pages of ten, with pull-to-refresh and load-more. Refresh
 * resets page p to 1 and fetches; load-more either declares the end or increments p and fetches.
 * PostalRecordPresenter answers through changeSuccess or onError, and each path stops both
 * spinners. changeSuccess appends to the data list shared with the adapter and records countItem,
 * which drives the next load-more decision.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.widget.PtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class PostalRecordActivity extends BaseActivity implements PostalRecordContract.View {

    @BindView(R.id.ptr)
    PtrLayout ptr;


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    PostRecordAdapter adapter;
    ArrayList<PostalRecordBean> data;

    PostalRecordContract.Presenter presenter;

    /**
     * countItem is the number of rows loaded so far, and p is the last page requested; together
     * they decide whether another page exists.
     */
    int countItem=0;
    int p=1;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_my_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("提现记录");
        presenter = new PostalRecordPresenter(this);
        presenter.attachView(this);
        initRecyclerView();
    }

    /***
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        data = new ArrayList<>();
        adapter = new PostRecordAdapter(data,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(PostalRecordActivity.this));
        adapter.bindToRecyclerView(recyclerView);
        // Load-more fires once the list scrolls to within one item of its end.
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A short page means the end: with p 1 and 10 rows another page is fetched
                        // as p 2, but if that page brings 4 rows, countItem 14 is below 20 and the
                        // next request ends loading.
                        if (countItem < p*10){
                            //数据全部加载完毕
                            adapter.loadMoreEnd();
                        }else {
                            p++;
                            getData();
                        }
                    }
                }, 300);
            }

        });
        //条目不满一页不能滑动加载
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes changeSuccess replace the rows instead of appending to
                // them.
                p = 1;
                getData();
            }
        };
        ptr.setPtrHandler(ptrHandler);
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh(false);
            }
        },100);
        // Lets a tap on the no-more-data footer trigger another load attempt.
        adapter.enableLoadMoreEndClick(true);
        ptr.autoRefresh();  //自动刷新

    }

    private void getData(){
        presenter.getData(AccountUtils.getUserToken(this),p);
    }

    @Override
    public void changeSuccess(ArrayList<PostalRecordBean> data) {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        // An empty page goes to onEmpty, which shows the empty layout only on page 1. On later
        // pages p stays advanced, so countItem < p*10 holds and the next load-more ends.
        if (data.size() == 0){
            onEmpty();
        }else{
            if (p == 1){
                this.data.clear();
            }
            this.data.addAll(data);
            adapter.setNewData(this.data);
            countItem = adapter.getData().size();
        }
    }

    @Override
    public void onEmpty() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        if (p != 1)
            return;
        adapter.setEmptyView(R.layout.layout_empty);
        data.clear();
        adapter.setNewData(data);
    }

    @Override
    public void onError() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        // A failed next page is asked for again on the next load-more.
        if (p > 1)
            p--;
    }
}
