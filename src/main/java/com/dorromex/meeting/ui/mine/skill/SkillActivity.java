/*
 * Shows the user's skills in a paged, pull-to-refresh list and lets them add, open, delete or
 * toggle a skill, forwarding every action to SkillPresenter and reacting to its View callbacks. A
 * pull resets page to 1 and loads the first page. Scrolling to the end loads the next page only
 * when the loads so far filled whole pages of 10. Delete and toggle show the progress dialog, and
 * a successful result reloads from page 1. Returning from the add or edit screens with RESULT_OK,
 * or receiving event 2000004, also refreshes.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.push.ServiceTypeActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.widget.PtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SkillActivity extends BaseActivity implements SkillContract.View {
    /**
     * Number of items currently in the adapter, updated in show and compared with page * 10 to
     * decide whether another page may exist.
     */
    int countItem = 0;
    @BindView(R.id.ptr)
    PtrLayout ptr;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Backing list shared with the adapter; show and onEmpty change it in place and then hand it
     * back through setNewData.
     */
    ArrayList<SkillBean> data;
    SkillAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Page number sent to the server; it starts at 1 and is reset to 1 on every pull-to-refresh
     * and after any successful change.
     */
    int page = 1;
    SkillContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_skill);
        ButterKnife.bind(this);
        registerEventBus();
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("我的技能");
        tv_right.setText("添加技能");
        tv_right.setVisibility(View.VISIBLE);
        // The presenter gets its view before initRecyclerView runs, because that method schedules
        // the first automatic refresh, which ends in view callbacks.
        presenter = new SkillPresenter(this);
        presenter.attachView(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        adapter = new SkillAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Assumes pages of 10. With page 1 and 7 items, 7 < 10, so loading ends.
                        // With exactly 10 items the check fails, page becomes 2 and the next page
                        // is fetched; after 20 items on page 2 it moves on to page 3.
                        if (countItem < page * 10) {
                            adapter.loadMoreEnd();
                        } else {
                            //可能还有更多数据
                            page++;
                            getData();
                        }
                    }

                }, 300);
            }

        });
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                progressDialog.show();
                // Sends the row's serve_type_id, not its id; on status 1 the presenter calls
                // checked, which offers to open the edit screen.
                presenter.checked(AccountUtils.getUserToken(SkillActivity.this), data.get(position).getServe_type_id());
            }
        });


        adapter.setOncheckedChangeListener(new SkillAdapter.onCheckedChangeListener() {
            @Override
            public void onChecked(Switch switchView, int position) {
                // A checked switch sends type 0 and an unchecked one sends type 1, the same
                // mapping the checkbox case below uses.
                if (switchView.isChecked()) {
                    progressDialog.show();
                    presenter.editSkillState(AccountUtils.getUserToken(SkillActivity.this), data.get(position).getId(), 0);
                } else {
                    progressDialog.show();
                    presenter.editSkillState(AccountUtils.getUserToken(SkillActivity.this), data.get(position).getId(), 1);
                }
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                switch (view.getId()) {
                    case R.id.imgV_delete:
                        DialogUtils.showTrueChanelDialog("确定要删除技能吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes by the row's id after confirmation; the progress dialog
                                // opened here is closed in success or onError.
                                presenter.delSkill(AccountUtils.getUserToken(context), data.get(position).getId());
                                DialogUtils.dismissAll();
                                progressDialog.show();
                            }
                        }, SkillActivity.this);

                        break;
                    case R.id.cb:

                        // The tapped view is the row's CheckBox, whose state has already flipped,
                        // so the new state chooses the type sent.
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            progressDialog.show();
                            presenter.editSkillState(AccountUtils.getUserToken(SkillActivity.this), data.get(position).getId(), 0);
                        } else {
                            progressDialog.show();
                            presenter.editSkillState(AccountUtils.getUserToken(SkillActivity.this), data.get(position).getId(), 1);
                        }
                        break;

                }
            }
        });

        final PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull starts over at the first page, and show then clears the old rows
                // because page is 1.
                page = 1;
                getData();

            }
        };
        ptr.setPtrHandler(ptrHandler);
        // The 100 ms delay makes the first load run after processLogic has returned; the resulting
        // onRefreshBegin loads page 1.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh(false);
            }
        }, 100);
        adapter.enableLoadMoreEndClick(true);
    }

    private void getData() {
        presenter.getData(AccountUtils.getUserToken(this), page);

    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(this, ServiceTypeActivity.class);
                // Passes type 3 and uses request code 1001, the same code as the edit screen, so
                // onActivityResult refreshes after either one.
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    public void show(List<SkillBean> list) {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        // An empty page is handed to onEmpty, which shows the empty view only when page is 1; an
        // empty later page just stops the loading indicators.
        if (list.size() == 0) {
            onEmpty();
            return;
        }
        // Page 1 replaces the rows and later pages append, so a refresh never duplicates old
        // items.
        if (page == 1) {
            data.clear();
        }
        data.addAll(list);
        adapter.setNewData(data);
        // Read after the append so the load-more check sees the total across all pages, for
        // example 20 after two full pages.
        countItem = adapter.getData().size();
    }

    @Override
    public void success() {

        // Reached after delete and toggle results; reloading from page 1 brings the list in line
        // with the server.
        progressDialog.dismiss();
        page = 1;
        ptr.autoRefresh();
    }

    @Override
    public void checked(String message, String id) {
        progressDialog.dismiss();
        // Shows the server's info message in a confirm dialog. Confirming opens AddSkillActivity
        // with the id the presenter passed back, which is the serve_type_id of the clicked row.
        DialogUtils.showTrueChanelDialog(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SkillActivity.this, AddSkillActivity.class);
                intent.putExtra("id", id);
                startActivityForResult(intent, 1001);
                DialogUtils.dismissAll();
            }
        }, this);
    }

    @Override
    public void onEmpty() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        if (page != 1) {
            return;
        }
        data.clear();
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setNewData(data);
    }

    @Override
    public void onError() {
        // Clears every loading indicator, so a failed request from any action leaves the screen
        // usable.
        progressDialog.dismiss();
        ptr.refreshComplete();
        adapter.loadMoreComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request 1001 with RESULT_OK; a cancelled add or edit leaves the list
        // untouched.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ptr.autoRefresh();
        }
    }

    @Override
    public void onReceiveEvent(EventBusUtils.EventMessage eventMsg) {
        super.onReceiveEvent(eventMsg);
        switch (eventMsg.getCode()) {
            // refresh request for the skill list
            case 2000004:
                ptr.autoRefresh();
                break;
        }
    }
}
