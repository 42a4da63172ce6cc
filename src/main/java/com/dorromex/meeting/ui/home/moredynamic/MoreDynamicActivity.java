/*
 * Lists nearby posts with pull-to-refresh and load-more paging. The activity owns the list it
 * shares with DynamicAdapter, and asks the presenter for a page through trends. The presenter
 * answers through showDyanmiic or onError. p marks the page in flight, so a page-1 result replaces
 * the list and later pages are appended. loadViewLayout must run before processLogic, which uses
 * the bound views.
 */
package com.dorromex.meeting.ui.home.moredynamic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MoreDynamicActivity extends BaseActivity implements MoreDynamicContract.View {
    MoreDynamicContract.Presenter presenter;

    DynamicAdapter dynamicAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartRefreshLayout;
    List<DynamicBean> list;
    /**
     * Page of the latest request, starting at 1: refresh resets it, load-more raises it before
     * requesting, and a failed load-more lowers it back.
     */
    int p = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_moredynamic);
        ButterKnife.bind(this);
        setTitleAndClick("身边动态");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    protected void processLogic() {
        // The adapter wraps this same list, so the list must exist before the adapter and is
        // changed in place afterwards.
        list = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter(list);
        dynamicAdapter.bindToRecyclerView(recyclerView);
        presenter = new MoreDynamicPresenter(context);
        // Attached before initData starts loading, because the presenter's callbacks call back
        // into this view.
        presenter.attachView(this);
        initData();

    }

    private void initData() {
        smartRefreshLayout.autoRefresh();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p = 1;
                presenter.trends(AccountUtils.getUserToken(context), p);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                p++;
                presenter.trends(AccountUtils.getUserToken(context), p);
            }
        });
    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void showDyanmiic(List<DynamicBean> data) {
        // p is 1 only after a refresh, so that response replaces the list. For example, after two
        // load-mores p is 3 and page 3 is appended.
        if (p == 1) {
            list.clear();
        }
        list.addAll(data);
        // The adapter already holds this list, so the call serves as a full redraw of the current
        // contents.
        dynamicAdapter.setNewData(list);
        // Both spinners are closed because either kind of request may be the one finishing.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError() {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (p > 1) {
            p--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }
}
