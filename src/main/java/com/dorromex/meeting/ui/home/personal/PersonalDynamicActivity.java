/*
 * Shows a paged list of another user's posts: pull-to-refresh reloads page 1 and load-more asks
 * for the next page. The friend id comes from the launching intent's friend_id extra. Each request
 * goes through PersonalDynamicPresenter, which calls showDyanmiic with a page or onError on
 * failure. The page counter p and the list held by the adapter are shared between these callbacks.
 */
package com.dorromex.meeting.ui.home.personal;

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

public class PersonalDynamicActivity  extends BaseActivity implements PersonalDynamicContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartRefreshLayout;

    PersonalDynamicAdapter dynamicAdapter;
    PersonalDynamicContract.Presenter presenter;
    List<PersonalDynamicBean> list;

    /**
     * Current page number, starting at 1. Refresh resets it to 1, and showDyanmiic checks for 1 to
     * decide between replacing and appending.
     */
    int p = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_moredynamic);

        // Binding has to follow setContentView, because it looks up the views in the layout just
        // set.
        ButterKnife.bind(this);

        setTitleAndClick("个人动态");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void processLogic() {
        list = new ArrayList();
        // list is the same object the adapter holds and later gets back through setNewData, so the
        // activity edits it directly.
        dynamicAdapter = new PersonalDynamicAdapter(list);
        dynamicAdapter.bindToRecyclerView(recyclerView);

        presenter = new PersonalDynamicPresenter(context);
        presenter.attachView(this);

        initData();
    }

    private void initData() {
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p = 1;
                // The friend id is read from the intent on every request, not stored.
                presenter.details(AccountUtils.getUserToken(context),getIntent().getStringExtra("friend_id"),p);
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // p advances before the request is sent; onError moves it back.
                p++;
                presenter.details(AccountUtils.getUserToken(context),getIntent().getStringExtra("friend_id"),p);
            }
        });

    }

    @Override
    public void showDyanmiic(List<PersonalDynamicBean> beans) {
        // Page 1 replaces what was shown. For example, after pages 1 and 2 gave 10 items each, a
        // refresh leaves only the new page-1 items, while a load-more returning 5 items makes 25.
        if (p == 1) {
            list.clear();
        }
        list.addAll(beans);
        dynamicAdapter.setNewData(list);

        // Both finish calls run whichever gesture started the load, so this one callback ends
        // refresh and load-more alike.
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

    @Override
    public void onEmpty() {

    }
}
