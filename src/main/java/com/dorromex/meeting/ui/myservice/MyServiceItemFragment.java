/*
 * Shows one tab of a paged service list, picked by the integer "type" argument. MyServicePresenter
 * handles listing, confirming and deleting, and RequireDetailPresenter handles the deposit payment
 * flow. Pull-to-refresh sets the page counter p back to 1 and load-more advances it; both go
 * through getData, and the result comes back in show or onEmpty. On tab 0 a filter bar feeds the
 * serves, gender and discance fields into each request. A shared popup with a single-select tag
 * list edits the first two of these, and the type field tells it which one. processLogic relies on
 * the views bound in getLayout.
 */
package com.dorromex.meeting.ui.myservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseFragment;
import com.dorromex.meeting.ui.login.LoginBean;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.invite.InviteActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;
import com.dorromex.meeting.ui.requirement.bean.InvitedUserInfo;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailContract;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailPresenter;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.PopuwindowUtils;
import com.dorromex.meeting.util.utilcode.ScreenUtils;
import com.dorromex.meeting.util.utilcode.SizeUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.PtrLayout;
import com.dorromex.meeting.widget.TipsDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.dorromex.meeting.widget.paydialog.DialogWidget;
import com.dorromex.meeting.widget.paydialog.PayPasswordView;
import com.tencent.mmkv.MMKV;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyServiceItemFragment extends BaseFragment implements MyServiceContract.View,RequireDetailContract.View{


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    MyServiceAdapter adapter;
    @BindView(R.id.ptr)
    PtrLayout ptr;
    /**
     * Number of items the adapter held after the last non-empty page. It is compared with p * 10
     * to decide whether another page may exist.
     */
    int countItem = 0;
    /**
     * Current page number, counted from 1. A refresh sets it back to 1, and load-more increments
     * it before fetching.
     */
    int p = 1;
    ArrayList<MyServiceBean.MyList> data;
    MyServiceContract.Presenter presenter;
    /**
     * Tab kind from the fragment arguments. 0 shows the filter bar and the deposit flow, 3 adds
     * long-press delete, and any other value hides the filters. It is -1 when the argument is
     * absent.
     */
    int mType;
    @BindView(R.id.rg2)
    RadioGroup rg2;
    @BindView(R.id.rb_item)
    RadioButton rb_item;
    @BindView(R.id.rb_gender)
    RadioButton rb_gender;
    @BindView(R.id.rb_distance)
    CheckBox rb_distance;
    /**
     * Filter values sent with tab-0 requests, where an empty string means no filter. gender and
     * serves hold the selected tag's id, and discance is "1" while the distance box is checked.
     */
    String gender = "";
    String serves = "";
    String discance = "";
    ProgressDialog progressDialog;
    private RequireDetailContract.Presenter mPresenter;
    PopupWindow mPopupWindow;
    TagFlowLayout flowLayout;
    LayoutInflater mInflater;
    MyTagAdapter myTagAdapter;
    private DialogWidget payPasswordDialog;
    /**
     * Row index whose deposit is being paid. It is kept because the password callback runs only
     * after the limit check returns in getLimitInfo.
     */
    private int SelectPosition=0;

    /**
     * Renders each tag as a checkbox sized to fit two per row in gender mode or three per row in
     * service mode. It also resizes the enclosing flow layout to match.
     */
    private class MyTagAdapter extends TagAdapter<LoginBean.MysServes> {
        List<LoginBean.MysServes> datas;
        public MyTagAdapter(List<LoginBean.MysServes> datas) {
            super(datas);
            this.datas=datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, LoginBean.MysServes mysServes) {
            // Relies on mInflater having been set by initFlowtLayout before this adapter is
            // attached.
            CheckBox tv = (CheckBox) mInflater.inflate(R.layout.flow_service_screen, null);
            tv.setText(mysServes.getServe_type_name());
            if(type==2){
                // Two centred columns. For example, a 1080 px screen at 3x density gives (1080 -
                // 378) / 2 = 351 px per tag.
                tv.setWidth((ScreenUtils.getScreenWidth()-SizeUtils.dp2px(126))/2);
                tv.setHeight(SizeUtils.dp2px(38));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
                flowLayout.setLayoutParams(layoutParams);
            }else{
                // Three columns across the full width. On the same 1080 px, 3x screen this gives
                // (1080 - 198) / 3 = 294 px per tag.
                tv.setWidth((ScreenUtils.getScreenWidth()-SizeUtils.dp2px(66))/3);
                tv.setHeight(SizeUtils.dp2px(38));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
                layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.LEFT;
                flowLayout.setLayoutParams(layoutParams);
            }
            return tv;
        }

    }


    public MyServiceItemFragment() {
        // Required empty public constructor
    }

    View view;
    @Override
    public View getLayout(LayoutInflater inflater) {
        // ButterKnife fills the @BindView fields here. The event bus registration is what lets
        // onReceiveEvent trigger refreshes.
        view = inflater.inflate(R.layout.fragment_myservice_item, null);
        ButterKnife.bind(this, view);
        registerEventBus();
        return  view;
    }

    @Override
    protected void processLogic() {
        data = new ArrayList<>();
        presenter = new MyServicePresenter(getActivity());
        presenter.attachView(this);
        // Reuses the host's progress dialog, so this fragment must sit inside MainActivity or the
        // cast fails.
        progressDialog=((MainActivity)getActivity()).progressDialog;
        mPresenter = new RequireDetailPresenter(getActivity());
        mPresenter.attachView(this);
        // initViews must run before initRecyclerView, because the adapter and the first getData
        // call read the mType it sets.
        initRg();
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        // A missing argument yields -1 and returns early, which leaves the distance box without a
        // listener.
        mType = getArguments().getInt("type", -1);
        if (mType < 0) return;
        if (mType != 0){
            rg2.setVisibility(View.GONE);
        }
        // Toggling the distance box changes the request filter and reloads from page 1 through the
        // refresh handler.
        rb_distance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    MyServiceItemFragment.this.discance = "1";
                }else{
                    MyServiceItemFragment.this.discance = "";
                }
                ptr.autoRefresh();
            }
        });
    }

    private void initRg() {
        // Each checked filter button refills beans with its tag source and opens the popup. The
        // popup's dismiss clears the check, so tapping the same button again reports a change.
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_item:
                        if (rb_item.isChecked()) {
                            type = 1;
                            beans.clear();
                            // Service tags come from the cached user, which show keeps in step
                            // with the server's user_serve list.
                            beans.addAll(AccountUtils.getUser(getActivity(), null).getServes());
                            showPopuWindow();
                        }
                        break;
                    case R.id.rb_gender:
                        if (rb_gender.isChecked()) {
                            type = 2;
                            beans.clear();
                            // Gender mode uses two fixed tags; their ids "1" and "2" become the
                            // gender filter value.
                            LoginBean.MysServes bean1=new LoginBean.MysServes();
                            LoginBean.MysServes bean2=new LoginBean.MysServes();
                            bean1.setServe_type_id("1");
                            bean1.setServe_type_name("男");
                            bean2.setServe_type_id("2");
                            bean2.setServe_type_name("女");
                            beans.add(bean1);
                            beans.add(bean2);
                            showPopuWindow();
                        }
                        break;

                }

            }
        });

    }
    /**
     * Rebuilds the tag adapter every time the popup opens so it reflects the current beans, and
     * allows at most one selected tag.
     */
    private void initFlowtLayout() {


        mInflater = LayoutInflater.from(getActivity());

        myTagAdapter = new MyTagAdapter(beans);
        flowLayout.setAdapter(myTagAdapter);
        flowLayout.setMaxSelectCount(1);
        // Restores the previously chosen gender tag. Service mode opens with nothing preselected.
        if(type==2){
            switch (gender){
                case "1":
                    myTagAdapter.setSelectedList(0);
                    break;
                case "2":
                    myTagAdapter.setSelectedList(1);
                    break;
            }
        }
    }
    /**
     * Tag source shared by the popup adapter, cleared and refilled whenever a filter button is
     * checked.
     */
    ArrayList<LoginBean.MysServes> beans=new ArrayList<>();
    /**
     * Popup mode: 1 edits the service filter and 2 the gender filter. It is set before
     * showPopuWindow so the adapter and the OK and reset handlers read the right mode.
     */
    int type=1;
    private void showPopuWindow() {
        // The popup and its views are built once and reused. flowLayout is only assigned here, so
        // initFlowtLayout has to come after this block.
        if (mPopupWindow == null) {
            mPopupWindow = PopuwindowUtils.createPop(getActivity(), R.layout.pop_service_screen, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rg2.clearCheck();
                }
            });
            View popView = mPopupWindow.getContentView();
            TextView tv_ok=popView.findViewById(R.id.tv_ok);
            TextView tv_reset=popView.findViewById(R.id.tv_reset);
            flowLayout=popView.findViewById(R.id.flowLayout);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a max select count of 1 the loop sees at most one index, so the filter
                    // becomes that tag's id and the button label becomes its name.
                    if(type==1){
                        if (flowLayout.getSelectedList().size() > 0) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i : flowLayout.getSelectedList()) {
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(beans.get(i).getServe_type_name());
                                serves = beans.get(i).getServe_type_id();
                            }
                            rb_item.setText(stringBuffer);
                            ptr.autoRefresh();
                        }
                        // With nothing selected the popup just closes and the current filter
                        // stays.
                        mPopupWindow.dismiss();
                    }else if(type==2){
                        if (flowLayout.getSelectedList().size() > 0) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i : flowLayout.getSelectedList()) {
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(beans.get(i).getServe_type_name());
                                gender = beans.get(i).getServe_type_id();
                            }
                            rb_gender.setText(stringBuffer);
                            ptr.autoRefresh();
                        }
                        mPopupWindow.dismiss();
                    }
                }
            });
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset restores the default label, clears the matching filter value and
                    // reloads from page 1 in either mode.
                    if(type==1){
                        rb_item.setText("服务项目");
                        rg2.clearCheck();
                        serves = "";
                        mPopupWindow.dismiss();
                    }else if(type==2){
                        rb_gender.setText("性别");
                        rg2.clearCheck();
                        mPopupWindow.dismiss();
                        gender = "";
                    }
                    ptr.autoRefresh();
                }
            });
        }
        initFlowtLayout();
        mPopupWindow.showAsDropDown(rg2);
    }

    private void initRecyclerView() {
        adapter = new MyServiceAdapter(data, getActivity(), mType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setAutoLoadMoreSize(1);
        // After a 300 ms delay the next page is fetched only while the list is full. For example,
        // p = 2 with 20 items loads page 3, while 17 items ends loading.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fewer items than full pages loaded means there is nothing more to fetch
                        if (countItem < p * 10) {
                            adapter.loadMoreEnd();
                        } else {
                            p = p + 1;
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
                Intent intent = new Intent(getActivity(), ServiceDemandActivity.class);
                Bundle bundle = new Bundle();
                // Passes the row's bean and the tab kind to the detail screen.
                bundle.putSerializable("bean", data.get(position));
                intent.putExtras(bundle);
                intent.putExtra("type", mType);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_fenxiang: {
                        startActivity(new Intent(getActivity(), InviteActivity.class));
                    }
                    break;
                    case R.id.tv_yingyao: {
                        // On tab 0 this opens a deposit dialog showing the row's subscription
                        // amount. Paying records the row and asks for the payment limit, whose
                        // answer arrives in getLimitInfo.
                        if (mType == 0) {
                            DialogUtils.showPayMoneyDialog("您需要支付与客户相等的定金表示双方的真实性", data.get(position).getSubscription() + "元", true, "取消", "立即支付", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.dismissAll();

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.dismissAll();
                                    progressDialog.show();
                                    SelectPosition=position;
                                    mPresenter.getLimitInfo("",1, data.get(position).getSubscription(), data.get(position).getId());
                                }
                            }, MyApplication.getInstance().getNowActivity());

                        } else {
                            // Other tabs act only on rows whose order_status is "7", asking for
                            // confirmation before calling affirm.
                            if(data.get(position).getOrder_status().equals("7")){
                                DialogUtils.showTrueChanelDialog("确定您已完成此服务?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.affirm(AccountUtils.getUserToken(getActivity()),data.get(position).getId());
                                        DialogUtils.dismissAll();
                                    }
                                }, getActivity());
                            }
                        }
                    }
                    break;
                }
            }
        });
        // Only tab 3 supports deleting an item by long press, through deletRequire followed by
        // deleteSuccess.
        if (mType == 3) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    DialogUtils.showTrueChanelDialog("确定删除此服务?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.show();
                            presenter.deletRequire(2, data.get(position).getId());
                            DialogUtils.dismissAll();
                        }
                    }, getActivity());
                    // Consumes the long press, so the item click does not also open the detail.
                    return true;
                }
            });
        }
        // Every refresh, whether pulled or started by autoRefresh, restarts at page 1.
        PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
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
        }, 100);
        adapter.enableLoadMoreEndClick(true);
        getData();
    }

    /**
     * Tab 0 sends the filters, the stored longitude and latitude, and the service button's label.
     * Other tabs send mType in place of the filters.
     */
    private void getData() {

        if (mType == 0) {
            presenter.getData(AccountUtils.getUserToken(getActivity()), p, MMKV.defaultMMKV().decodeString("lng"), MMKV.defaultMMKV().decodeString("lat"), serves, gender, discance,rb_item.getText().toString());
        } else {
            presenter.getData2(AccountUtils.getUserToken(getActivity()), p,MMKV.defaultMMKV().decodeString("lng"), MMKV.defaultMMKV().decodeString("lat"), mType);
        }
    }

    @Override
    public void show(MyServiceBean bean) {
        // Both loading indicators are stopped first, so they end even when the page comes back
        // empty.
        adapter.loadMoreComplete();
        ptr.refreshComplete();
        // Copies the server's list of the user's services into the cached user, which the service
        // mode of the filter popup reads.
        if (bean.getUser_serve()!=null&&bean.getUser_serve().size()>0){
            LoginBean loginBean = AccountUtils.getUser(getActivity(), null);
            loginBean.setServes(bean.getUser_serve());
            AccountUtils.saveUserCache(getActivity(),loginBean);
        }
        // An empty page is handed to onEmpty, which keeps the rows already shown when p is above
        // 1.
        if(bean.getList().size()==0){
            onEmpty();
        }else{
            // Page 1 replaces the list and later pages append to it. countItem records the new
            // total for the load-more check.
            if(p==1){
                data.clear();
            }
            data.addAll(bean.getList());
            adapter.setNewData(data);
            countItem = adapter.getData().size();
        }
    }

    @Override
    public void affirmSuccess() {
        progressDialog.dismiss();
        ptr.autoRefresh();
    }

    @Override
    public void deleteSuccess() {
        progressDialog.dismiss();
        ptr.autoRefresh(true,300);
    }

    /**
     * Only an empty first page clears the list and shows the empty layout; on a later page the
     * rows already shown stay.
     */
    @Override
    public void onEmpty() {
        ptr.refreshComplete();
        adapter.loadMoreComplete();
        if(p!=1){
            return;
        }
        data.clear();
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setNewData(data);
    }

    @Override
    public void onError() {
        adapter.loadMoreComplete();
        ptr.refreshComplete();
        progressDialog.dismiss();
    }

    @Override
    public void getUserInfo(InvitedUserInfo userInfo) {

    }

    /**
     * Handles the limit check result. 1 opens the password dialog, 2 shows a toast and a tips
     * dialog, and -1 opens the pay password setup screen. Any other value only closes the progress
     * dialog.
     */
    @Override
    public void getLimitInfo(int type) {
        progressDialog.dismiss();
        switch (type) {
            case 1:
                payPasswordDialog = new DialogWidget(getActivity(), getPayPasswordView());
                payPasswordDialog.show();
                break;
            case 2:
                ToastUtils.showShort("余额不足，请充值");
                new TipsDialog(getActivity()).show();
                break;
            case -1:
                ToastUtils.showShort("请设置支付密码");
                startActivity(new Intent(getActivity(), SetPayPwdActivity.class));
                break;
        }
    }

    /**
     * Reached after the deposit payment succeeds; it reloads the list from page 1.
     */
    @Override
    public void paySucess() {
        progressDialog.dismiss();
        ToastUtils.showShort("应邀成功!");
        ptr.autoRefresh();
    }

    /**
     * Builds the password entry view. On confirm it pays the subscription of the row stored in
     * SelectPosition, passing that row's id.
     */
    private View getPayPasswordView() {
        PayPasswordView passwordView=PayPasswordView.getInstance("",context, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                payPasswordDialog.dismiss();
                mPresenter.payReleseMoney(data.get(SelectPosition).getSubscription(), password,1,"",data.get(SelectPosition).getId());
            }

            @Override
            public void onCancelPay() {
                payPasswordDialog.dismiss();
            }
        });
        return passwordView.getView();
    }

    /**
     * Only the event whose code is 2000003 reloads the list.
     */
    @Override
    public void onReceiveEvent(EventBusUtils.EventMessage eventMessage) {
        super.onReceiveEvent(eventMessage);
        if(eventMessage.getCode()==2000003){
            ptr.autoRefresh();
        }
    }

    /**
     * The type argument becomes mType when processLogic runs initViews.
     */
    public static MyServiceItemFragment newInstance(int type) {
        MyServiceItemFragment fragment = new MyServiceItemFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before the views are bound or while a refresh is already running.
     */
    public void reFreshData(){
        if(null!=ptr&&!ptr.isRefreshing()){
            ptr.autoRefresh();
        }
    }

}
