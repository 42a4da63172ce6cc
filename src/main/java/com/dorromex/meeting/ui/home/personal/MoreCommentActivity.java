/*
 * Shows all comments for the item whose id comes in the "id" intent extra, one page at a time,
 * with pull-to-refresh and load-more. Each trigger passes the token, that id and the page counter
 * to the presenter. The presenter then calls showComment with the page, or onError. Rows collect
 * in commentBeans, the same list the adapter was created with. An empty first page switches the
 * list to the empty layout.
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

//更多评论
public class MoreCommentActivity extends BaseActivity implements MoreCommentContract.View {
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    MoreCommentContract.Presenter presenter;
    CommentAdapter adapter;
    /**
     * Shared with the adapter from the moment it is built; every page is merged in here before
     * setNewData.
     */
    List<CommentBean> commentBeans;

    /**
     * Page counter: reset to 1 by a refresh, raised before each load-more request, and lowered
     * again when a load-more fails.
     */
    int p = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_morecomment);
        ButterKnife.bind(this);
        setTitleAndClick("全部评价");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        presenter = new MoreCommentPresenter(context);
        presenter.attachView(this);
        commentBeans = new ArrayList<>();
        adapter = new CommentAdapter(commentBeans);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void processLogic() {
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                // The id is read from the intent on each request, so refresh and load-more both
                // query the item the activity was opened for.
                presenter.moreAppraise(AccountUtils.getUserToken(context), getIntent().getStringExtra("id"), p);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                p++;
                presenter.moreAppraise(AccountUtils.getUserToken(context), getIntent().getStringExtra("id"), p);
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
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void showComment(List<CommentBean> list) {
        // The indicators stop before the data checks, so the early return on an empty first page
        // still ends the refresh.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        if (p == 1) {
            commentBeans.clear();
            // An empty first page shows layout_empty; an empty later page simply adds nothing.
            if (list.size() == 0) {
                adapter.setEmptyView(R.layout.layout_empty);
                adapter.setNewData(commentBeans);
                return;
            }
        }
        commentBeans.addAll(list);
        adapter.setNewData(commentBeans);
    }
}
