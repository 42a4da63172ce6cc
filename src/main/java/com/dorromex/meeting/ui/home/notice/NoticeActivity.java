/*
 * Shows a paged list of notices with pull-to-refresh and load-more. Each refresh or load-more
 * sends the user token and the page counter to the presenter. The presenter answers through
 * showPushList when data arrives, or through onError otherwise. The activity keeps the rows it has
 * gathered in its own list and gives that list to the adapter after each page. Tapping a row opens
 * a web view for that row. processLogic relies on loadViewLayout having already bound the views
 * and created the presenter.
 */
package com.dorromex.meeting.ui.home.notice;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.FastClickUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//通知
public class NoticeActivity extends BaseActivity implements NoticeContract.View {
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    NoticeContract.Presenter presenter;
    NoticeAdapter noticeAdapter;
    /**
     * Holds the rows gathered across pages. Item clicks read ids from it by adapter position, so
     * it must stay in step with what the adapter shows.
     */
    List<NoticeBean> list;

    /**
     * Page counter. A refresh resets it to 1, and each load-more raises it before the request goes
     * out; a failed load-more lowers it back.
     */
    int p = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        setTitleAndClick("通知");
        presenter = new NoticePresenter(this);
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    protected void processLogic() {
        // The adapter gets the real row list later, through setNewData in showPushList.
        noticeAdapter = new NoticeAdapter(R.layout.item_notice, list);
        noticeAdapter.bindToRecyclerView(recyclerView);
        list = new ArrayList<>();
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from the first page, so showPushList will clear the old
                // rows.
                p = 1;
                presenter.get_push_list(AccountUtils.getUserToken(context), p);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                p++;
                presenter.get_push_list(AccountUtils.getUserToken(context), p);
            }
        });
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when FastClickUtil reports a fast double click, so a quick second
                // tap does not open a second detail page.
                if (FastClickUtil.isFastDoubleClick())
                    return;
                Intent intent = new Intent(context, WebViewActivity.class);
                // The detail address is the pushDetail prefix with the tapped row's push history
                // id appended.
                intent.putExtra("url2", UrlUtils.pushDetail + list.get(position).getPush_history_id());
                intent.putExtra("title", "通知详情");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (p > 1) {
            p--;
        }
        // Both finish calls run, so whichever indicator is spinning, refresh or load-more, stops.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void showPushList(List<NoticeBean> list) {
        // Page 1 replaces the rows and later pages append to them. For example, with 20 rows
        // shown, a refresh that returns 10 leaves 10 rows, while a page 3 of 10 rows makes 30.
        if (p == 1)
            this.list.clear();
        this.list.addAll(list);
        noticeAdapter.setNewData(this.list);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }
}
