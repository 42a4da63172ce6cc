/*
 * Shows a paged list of guide entries for one keyword or category and lets the user narrow it by
 * sex and age, or switch to a distance mode. Each request goes through the presenter's guide
 * method, and its result comes back to showServiceHall or onError. The event handlers share the
 * page number p and the three remembered filter strings. A refresh or any radio choice resets p to
 * 1, and load-more raises it while sending the same filters again. processLogic relies on the
 * views and presenter that loadViewLayout sets up.
 */
package com.dorromex.meeting.ui.home.service;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.util.PopuwindowUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServiceTypeListActivity extends BaseActivity implements ServiceTypeListContract.View{


    /**
     * Created and attached in loadViewLayout; every list request in this screen goes through its
     * guide method.
     */
    ServiceTypeListContract.Presenter presenter;
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * The single list the adapter shows; a page-1 result replaces its contents and later pages are
     * appended to it.
     */
    List<GuideBean> list;
    ServiceTypeListAdapter serviceTypeListAdapter;

    /**
     * Page number sent with each request; reset to 1 by refresh and by each filter or radio
     * choice, raised by load-more, and lowered again in onError when a load-more fails.
     */
    int p = 1;
    /**
     * With the default 0, requests send an empty serve_type_id and the title as serve; any other
     * value sends the "id" extra as serve_type_id.
     */
    int type;
    TagFlowLayout flowLayout_sex,flowLayout_age;
    PopupWindow mPopupWindow;
    TagAdapter<String> adapter_sex,adapter_age;
    List<String> tagBeans_sex,tagBeans_age;
    /**
     * Positions of the chosen sex and age tags, restored as the selection each time the popup
     * opens; guideUnfiltered sets both back to 0.
     */
    int sex=0,age=0;
    /** The age, sex and distance values the list on screen was asked with; load-more sends them again. */
    String userAge="",userSex="",distance="";
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rb_zhineng)
    RadioButton rb_zhineng;
    @BindView(R.id.rb_filter)
    RadioButton rb_filter;
    @BindView(R.id.rb_allservice)
    RadioButton rb_allservice;



    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dynamic_typelist);
        ButterKnife.bind(this);
        presenter=new ServiceTypeListPresenter(context);
        presenter.attachView(this);

        // A missing "type" extra counts as 0, the keyword mode.
        type=getIntent().getIntExtra("type",0);
        setTitleAndClick(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void processLogic() {
        list=new ArrayList<>();
        serviceTypeListAdapter=new ServiceTypeListAdapter(R.layout.item_service_type,list);
        // showServiceHall later refreshes the rows through this same adapter, so it must be bound
        // before the first result arrives.
        serviceTypeListAdapter.bindToRecyclerView(recyclerView);
        serviceTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list, which is the adapter's data, and the row's user_id is
                // passed under the key "firend_id".
                startActivity(new Intent(ServiceTypeListActivity.this, PersonalDeatilActivity.class).putExtra("firend_id",list.get(position).getUser_id()));

            }
        });
        initData();
        initListener();
    }

    private void initData() {
        // Starts the first load through the refresh listener set below, so page 1 is requested
        // with no filters.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p=1;
                // Clearing the remembered filters here keeps later load-more pages in line with
                // this unfiltered page 1.
                userAge=userSex=distance="";
                if (type==0){
                    presenter.guide("","","","","","",p,getIntent().getStringExtra("title"));

                }else {
                    presenter.guide(getIntent().getStringExtra("id"),"","","","","",p,getIntent().getStringExtra("title"));

                }

            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                p++;
                if (type==0){
                    // Sends the filters page 1 was asked with; for example, after the third age
                    // tag is confirmed, userAge is "2" and each further page sends user_age "2".
                    presenter.guide("",userAge,userSex,distance,"","",p,getIntent().getStringExtra("title"));
                }else {
                    presenter.guide(getIntent().getStringExtra("id"),userAge,userSex,distance,"","",p,getIntent().getStringExtra("title"));

                }

            }
        });
    }

    /** Page 1 with no sex or age filter: the keyword when type is 0, else the category id. */
    private void guideUnfiltered() {
        p=1;
        sex=0;
        age=0;
        userAge=userSex=distance="";
        if (type==0){
            presenter.guide("","","","","","",p,getIntent().getStringExtra("title"));
        }else {
            // Unlike the refresh handler, this branch sends an empty serve value with the category
            // id.
            presenter.guide(getIntent().getStringExtra("id"),"","","","","",p,"");
        }
    }

    private void initListener() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.rb_zhineng:
                        // The guard makes the handler act only when this button has just become
                        // checked.
                        if (rb_zhineng.isChecked()) {
                            guideUnfiltered();
                        }
                        break;
                    case R.id.rb_filter:
                        if (rb_filter.isChecked()) {
                            // Opening the popup sends no request; one goes out only when its
                            // confirm button is pressed.
                            showPopuWindowOne();


                        }
                        break;
                    case R.id.rb_allservice:
                        if (rb_allservice.isChecked()) {
                            p=1;
                            userAge=userSex="";
                            // Distance mode clears the age and sex strings and remembers distance
                            // "1", so load-more stays in this mode.
                            distance="1";
                            if (type==0){
                               presenter.guide("","","","1","","",p, getIntent().getStringExtra("title"));
                            }else {
                                presenter.guide(getIntent().getStringExtra("id"),"","","1","","",p,"");
                            }

                        }
                        break;
                }
            }
        });
    }
    private void showPopuWindowOne() {
        // The popup and its button listeners are built once and reused, while the tag lists and
        // adapters below are rebuilt on every showing.
        if (mPopupWindow == null) {
            mPopupWindow = PopuwindowUtils.createPop(this, R.layout.pop_service_type, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the group lets the same radio button be tapped again later and fire
                    // a change, which reopens the popup.
                    radiogroup.clearCheck();
                }
            });
            View contentView = mPopupWindow.getContentView();
            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
            TextView tv_reset = contentView.findViewById(R.id.tv_reset);
            flowLayout_sex=contentView.findViewById(R.id.flowLayout_sex);
            flowLayout_age=contentView.findViewById(R.id.flowLayout_age);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   p=1;
                    // getSelectedList holds tag positions; if several are selected the last one
                    // iterated is kept, and an empty set leaves the earlier sex value unchanged.
                    Set<Integer> selectPosSet = flowLayout_sex.getSelectedList();
                    for (int pos : selectPosSet) {
                      sex=pos;
                    }
                    Set<Integer> selectAge = flowLayout_age.getSelectedList();
                    for (int pos : selectAge) {
                        age=pos;
                    }
                    // Positions are sent as text; for example, the second sex tag gives userSex
                    // "1".
                    userAge=""+age;
                    userSex=""+sex;
                    distance="";
                    if (type==0){
                        presenter.guide("",""+age ,""+sex,"","","",p,getIntent().getStringExtra("title"));
                    }else {
                        presenter.guide(getIntent().getStringExtra("id"),""+age ,""+sex,"","","",p,"");
                    }

                    // Dismissing runs the listener above, which clears the radio group.
                    mPopupWindow.dismiss();
                }
            });
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset requests the unfiltered page 1, then marks position 0 as selected in
                    // both tag lists, matching the zeroed sex and age.
                    guideUnfiltered();
                    radiogroup.clearCheck();
                    adapter_age.setSelectedList(0);
                    adapter_sex.setSelectedList(0);
                    mPopupWindow.dismiss();
                }
            });
        }
        // Position 0 of each list is the option that reset selects and that a zero sex or age
        // points at.
        tagBeans_sex = new ArrayList<>();
        tagBeans_sex.add("不限");
        tagBeans_sex.add("男");
        tagBeans_sex.add("女");
        tagBeans_age = new ArrayList<>();
        tagBeans_age.add("不限");
        tagBeans_age.add("25以下");
        tagBeans_age.add("25-35");
        tagBeans_age.add("35以上");

        final LayoutInflater mInflater = LayoutInflater.from(context);
        adapter_sex = new TagAdapter<String>(tagBeans_sex) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating with the flow layout as parent but not attached gives the tag view
                // proper layout parameters; the layout adds the view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag,
                        flowLayout_sex, false);
                tv.setText(tagBeans_sex.get(position));

                return tv;
            }
        };
        flowLayout_sex.setAdapter(adapter_sex);
        adapter_age = new TagAdapter<String>(tagBeans_age) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag,
                        flowLayout_age, false);
                tv.setText(tagBeans_age.get(position));

                return tv;
            }
        };
        flowLayout_age.setAdapter(adapter_age);
        // Restores the last confirmed choices, or position 0 after a reset or before any choice.
        adapter_age.setSelectedList(age);
        adapter_sex.setSelectedList(sex);
        // Anchored under the radio group so the popup drops down below the choice buttons.
        mPopupWindow.showAsDropDown(radiogroup);

    }

    @Override
    public void showServiceHall(List<GuideBean> data) {
        // Both spinners are stopped because this result may answer either a refresh or a
        // load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // A page-1 result replaces the list, and an empty page 1 shows the empty layout; an empty
        // later page only appends nothing.
        if (p==1){
            list.clear();
            if (data.size()==0){
                serviceTypeListAdapter.setEmptyView(R.layout.layout_empty);
                serviceTypeListAdapter.setNewData(list);
                return;
            }
        }
        list.addAll(data);
        serviceTypeListAdapter.setNewData(list);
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
