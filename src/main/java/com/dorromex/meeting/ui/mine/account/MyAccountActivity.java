/*
 * Shows a paged list of account records of one kind, chosen by the "type" extra: 0 for all bills,
 * 1 for income and 2 for recharge. A pull refresh sets page to 1 and fetches. Load-more moves to
 * the next page only if the items shown so far fill every page requested, at 10 items a page. The
 * presenter reports back through changeSuccess, onEmpty or onError, and page, countItem and the
 * data list shared with the adapter carry the state between calls.
 */
package com.dorromex.meeting.ui.mine.account;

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

public class MyAccountActivity extends BaseActivity implements MyAccountContract.View {
    /**
     * Number of items shown after the last non-empty result; load-more compares it with page * 10.
     */
    int countItem=0;
    /**
     * The page number starts at 1 and is sent to the server as "p".
     */
    int page = 1;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    MyAccountContract.Presenter presenter;
    MyAccountAdapter adapter;
    ArrayList<MyAccountBean> data;
    int type=0;//0我的账单 1收入 2充值
    @BindView(R.id.ptr)
    PtrLayout ptr;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_my_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // For a type outside 0 to 2 no title is set, but that type is still sent with every
        // request.
        type=getIntent().getIntExtra("type",0);
        switch (type){
            case 0:setTitleAndClick("我的账单");
                break;
            case 1: setTitleAndClick("收入账单");
                break;
            case 2: setTitleAndClick("充值账单");
                break;
        }
       // The presenter must exist and be attached before initRecyclerView, because that method's
       // autoRefresh leads to getData, which calls the presenter.
       presenter = new MyAccountPresenter(this);
        presenter.attachView(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
            data=new ArrayList<>();
            adapter = new MyAccountAdapter(data,this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.bindToRecyclerView(recyclerView);
            adapter.setAutoLoadMoreSize(1);
            //设置加载更多监听
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: on page 2 with 20 items, 20 < 20 is false, so page becomes
                            // 3 and a fetch starts; with 17 items the list ends. This assumes the
                            // server returns full pages of 10.
                            if (countItem < page * 10) {
                                adapter.loadMoreEnd();
                            } else {
                                page++;
                                getData();
                            }
                        }
                    }, 300);
                }
            });
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            // 设置下拉刷新的监听
            PtrDefaultHandler handler = new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Resetting page to 1 makes changeSuccess replace the old rows instead of
                    // adding to them.
                    page=1;
                    getData();
                }
            };
            ptr.setPtrHandler(handler);

            ptr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptr.autoRefresh(false);
                }
            }, 100);
            adapter.enableLoadMoreEndClick(true);
            ptr.autoRefresh();
    }
    private void getData(){
        presenter.getData(AccountUtils.getUserToken(this),type,page);
    }
    @Override
    public void changeSuccess(ArrayList<MyAccountBean> data) {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        // An empty later page reaches onEmpty, which does nothing when page > 1. Page stays
        // advanced while countItem does not, so the next load-more ends the list: for example page
        // 3 with 20 items gives 20 < 30.
        if (data.size()==0){
            onEmpty();
        }else {
            if (page==1){
                this.data.clear();
            }
            this.data.addAll(data);
            // The adapter is handed this activity's own list again, so the adapter and the
            // activity hold the same rows.
            adapter.setNewData(this.data);
            countItem=adapter.getData().size();
        }
    }

    @Override
    public void onEmpty() {
        // Only an empty first page shows the empty layout and clears the old rows.
        if (page == 1) {
            data.clear();
            adapter.setEmptyView(R.layout.layout_empty);
            adapter.setNewData(data);
            ptr.refreshComplete();
            adapter.loadMoreComplete();
        }
        }

    @Override
    public void onError() {
        // A failed request ends both indicators and keeps page as it is, so the rows on screen
        // stay unchanged.
        ptr.refreshComplete();
        adapter.loadMoreComplete();
    }
}
