/*
 * Shows one paged list of requirements for the integer type in the fragment arguments, with
 * pull-to-refresh and load-more. Refresh and load-more set the page and ask RequirePresenter for
 * it. The presenter answers through getRequireListData, onEmpty or onError, and each of these
 * stops the spinners. Tapping an item opens the detail screen, and a delete on the type 3 list
 * reloads from page 1. The view fields exist only between getLayout and onDestroyView, so
 * callbacks check them for null.
 */
package com.dorromex.meeting.ui.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseFragment;
import com.dorromex.meeting.ui.requirement.bean.RequireBean;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailActivity;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.EventBusUtils;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RequireItemFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, RequireContract.View {

    @BindView(R.id.require_recycle)
    RecyclerView requireRecycle;
    @BindView(R.id.require_refresh)
    SmartRefreshLayout requireRefresh;
    Unbinder unbinder;
    private RequireAdapter requireAdapter;
    private List<RequireBean> mrequireBeanList;
    /**
     * Stays -1 until processLogic reads it from the arguments, so the fragment must be built
     * through newInstance or getArguments() is null there.
     */
    private int type = -1;
    /**
     * The page last requested, counted from 1. onRefresh resets it, onLoadmore raises it before
     * asking, and onError lowers it again when it is above 1.
     */
    private int page = 1;
    public static String requireType = "requireType";
    private RequirePresenter mPresenter;

    public static RequireItemFragment newInstance(int type) {
        RequireItemFragment fragment = new RequireItemFragment();
        //传参数
        Bundle args = new Bundle();
        args.putInt(requireType, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_require_item, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        mrequireBeanList = new ArrayList<>();
        type = getArguments().getInt(requireType);
        // The presenter gets the host activity as its context, the same object onHiddenChanged
        // cancels requests for.
        mPresenter = new RequirePresenter(getActivity());
        mPresenter.attachView(this);
        requireAdapter = new RequireAdapter(getActivity(), mrequireBeanList);
        requireRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        requireAdapter.bindToRecyclerView(requireRecycle);
        requireRecycle.setAdapter(requireAdapter);
        requireRefresh.setOnRefreshListener(this);
        requireRefresh.setOnLoadmoreListener(this);

        requireAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), RequireDetailActivity.class);
                // RequireBean is Serializable, so the item goes in whole. The detail screen reads
                // it under the key "REQUIREBEEN".
                intent.putExtra("REQUIREBEEN", mrequireBeanList.get(position));
                startActivity(intent);
            }
        });
        requireAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the type 3 list offers deletion, but every list consumes the long press by
                // returning true.
                if (type == 3) {
                    DialogUtils.showTrueChanelDialog("确认删除该需求?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends type 1 with the item's id. On success the presenter calls
                            // deletSucess, which reloads page 1.
                            mPresenter.deletRequire(1, mrequireBeanList.get(position).getId());
                            DialogUtils.dismissAll();
                        }
                    }, getActivity());
                }
                return true;
            }
        });


    }

    /**
     * Lets outside code force a reload, because autoRefresh fires onRefresh. It does nothing once
     * the views are unbound.
     */
    public void onrefresh() {
        if (requireRefresh != null) {
            requireRefresh.autoRefresh();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        this.page++;
        this.mPresenter.getRequireInfoList(this.page, this.type);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        this.page = 1;
        this.mPresenter.getRequireInfoList(this.page, this.type);
    }


    @Override
    public void getRequireListData(List<RequireBean> data) {
        if (requireRefresh != null) {
            requireRefresh.finishRefresh();
            requireRefresh.finishLoadmore();
        }
        // Page 1 replaces the whole list, and the empty layout is set only when page 1 is empty.
        // Later pages are appended, so page 2 with 10 items after 10 gives 20 rows.
        if (page == 1) {
            mrequireBeanList.clear();
            mrequireBeanList.addAll(data);
            requireAdapter.setNewData(mrequireBeanList);
            if (mrequireBeanList.size() == 0) {
                requireAdapter.setEmptyView(R.layout.layout_empty);
            }
        } else {
            requireAdapter.addData(data);
        }

        // Every non-empty batch, load-more pages included, posts the first item's all_count with
        // code 1.
        if (data.size() > 0) {
            EventBusUtils.post(new EventBusUtils.EventMessage(1, data.get(0).getAll_count()));
        }

    }

    @Override
    public void deletSucess() {
        requireRefresh.autoRefresh();
    }

    @Override
    public void onEmpty() {
        // An empty result leaves page and the rows as they were.
        if (requireRefresh != null) {
            requireRefresh.finishRefresh();
            requireRefresh.finishLoadmore();
        }
    }

    @Override
    public void onError() {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        if (requireRefresh != null) {
            requireRefresh.finishRefresh();
            requireRefresh.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both view fields, which is why the callbacks test requireRefresh first.
        // detachView then cancels the context's requests and drops the view.
        unbinder.unbind();
        mPresenter.detachView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            OkGo.getInstance().cancelTag(getActivity());
        }
    }
}
