/*
 * Shows one requirement passed in through the launching Intent, together with the people who
 * answered it, and lets the user switch between those responders, view one's profile, dial them,
 * file an appeal, evaluate, or select or pay for one. processLogic reads the RequireBean extra,
 * fills the header fields and the grid of responder avatars, and picks the current responder from
 * Intent extras or the first list entry. onResume and every avatar tap ask the presenter for that
 * responder's info. getUserInfo then updates the panel and button visibility and stores the price
 * difference and phone number that the click handlers use. Payment goes from the pay button
 * through getLimitInfo to a password dialog and payReleseMoney, and paySucess narrows the grid to
 * the chosen responder and reloads.
 */
package com.dorromex.meeting.ui.requirement.requiredetail;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;
import com.dorromex.meeting.ui.requirement.bean.BeInvitedBean;
import com.dorromex.meeting.ui.requirement.bean.InvitedUserInfo;
import com.dorromex.meeting.ui.requirement.bean.RequireBean;
import com.dorromex.meeting.ui.requirement.evaluate.EvaluateActivity;
import com.dorromex.meeting.ui.requirement.shensu.ShenSuActivity;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.FastClickUtil;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.CircleImageView;
import com.dorromex.meeting.widget.TipsDialog;
import com.dorromex.meeting.widget.paydialog.DialogWidget;
import com.dorromex.meeting.widget.paydialog.PayPasswordView;

import java.util.ArrayList;
import java.util.List;

public class RequireDetailActivity extends BaseActivity implements RequireDetailContract.View{

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_require_title)
    TextView tvRequireTitle;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.service_start_end_time)
    TextView startEndTime;
    @BindView(R.id.service_address)
    TextView serviceAddress;
    @BindView(R.id.head_recycle)
    RecyclerView headRecycle;
    @BindView(R.id.tv_requested_num)
    TextView tvRequestedNum;
    @BindView(R.id.btn_connect_user)
    TextView btnConnectUser;
    @BindView(R.id.btn_pay_money)
    TextView btnPayMoney;
    @BindView(R.id.cv_invited_user_head)
    CircleImageView cvInvitedUserHead;
    @BindView(R.id.tv_invited_user_name)
    TextView tvInvitedUserName;
    @BindView(R.id.imgV_gender)
    ImageView genderView;
    @BindView(R.id.tv_gender)
    TextView ageView;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.btn_see_detail)
    TextView btnSeeDetail;
    @BindView(R.id.tv_invited_user_distance)
    TextView tvInvitedUserDistance;
    @BindView(R.id.iv_phone_confirm)
    ImageView ivPhoneConfirm;
    @BindView(R.id.iv_zfb_confirm)
    ImageView ivZfbConfirm;
    @BindView(R.id.iv_name_confirm)
    ImageView ivNameConfirm;
    @BindView(R.id.ll_bottom_operate)
    LinearLayout llBottomOperate;
    @BindView(R.id.tv_service_desc)
    TextView tvServiceDesc;
    @BindView(R.id.ll_no_msg)
    LinearLayout llNoMsg;
    @BindView(R.id.tv_invited_time)
    TextView tvInvitedTime;
    @BindView(R.id.tv_service_money)
    TextView tvServiceMoney;
    @BindView(R.id.ll_invited_user_info)
    LinearLayout llInvitedUserInfo;
    @BindView(R.id.btn_to_evaluate)
    TextView btnToEvaluate;
    @BindView(R.id.rll_title)
    RelativeLayout rllTitle;
    @BindView(R.id.ll_tab_user)
    LinearLayout llTabUser;
    /**
     * Inflated with no parent and passed to setContentView, so the ButterKnife binding that
     * follows can find every bound view in it.
     */
    View rootView;

    /**
     * Created and attached in processLogic and detached in onDestroy; every network request and
     * its callback on this screen go through it.
     */
    private RequireDetailContract.Presenter mPresenter;
    /**
     * Holds the requirement's responders; the adapter is built on this same list instance, so
     * clearing or flagging entries and calling notifyDataSetChanged is how the grid is updated.
     */
    private List<BeInvitedBean> beInvitedBeanList;
    private RequireDeatilAdapter deatilAdapter;
    private DialogWidget payPasswordDialog;

    /**
     * Price difference from the most recent getUserInfo; it is read as a number to choose between
     * selecting the responder directly and asking for payment.
     */
    private String needPay = "";
    /**
     * serve_user_id of the currently selected responder, sent to the presenter, the appeal screen
     * and the profile screen.
     */
    private String invitedUserId;
    private String orderId;//order_id订单id
    /**
     * The selected responder's own orderid, as opposed to orderId, which is the requirement's id;
     * selecting, paying, appealing and evaluating all use this one.
     */
    private String userOrderId;//order_id订单id

    private RequireBean requireBean;
    /**
     * Filled from the latest getUserInfo and used to build the tel: URI for the dial button.
     */
    private String conectPhone;

    /**
     * Index in beInvitedBeanList of the selected responder; starts from the Intent extra or 0 and
     * is updated by avatar taps.
     */
    private int clickUserPosition = 0;

    @Override
    protected void loadViewLayout() {
        rootView = getLayoutInflater().inflate(R.layout.activity_require_detail, null);
        setContentView(rootView);
        // Must follow setContentView, because the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("需求详情");
        tvRight.setText("申诉");
        mPresenter = new RequireDetailPresenter(this);
        mPresenter.attachView(this);
        beInvitedBeanList = new ArrayList<>();

        // The RequireBean extra is required here; its fields are read straight away to fill the
        // header.
        requireBean = (RequireBean) getIntent().getSerializableExtra("REQUIREBEEN");
        tvRequireTitle.setText(requireBean.getServe_type_name());
        tvOutTime.setText(requireBean.getTime_out() + "到期");
        tvServiceTime.setText(requireBean.getStart_time());
        startEndTime.setText(requireBean.getServe_start_time() + "至" + requireBean.getServe_end_time());
        serviceAddress.setText(requireBean.getAddress());
        // Copies the responders into a separate list, so clearing it in paySucess leaves
        // requireBean.getAll_people() intact, and the count text in getUserInfo still reports the
        // full number.
        beInvitedBeanList.addAll(requireBean.getAll_people());
        orderId = requireBean.getId();

        invitedUserId = getIntent().getStringExtra("ivitedUserId");
        clickUserPosition = getIntent().getIntExtra("ivitedUserPostion", 0);
        // Without an extra the first responder becomes current; for example, with three responders
        // and no extra, index 0 supplies both ids. With an extra, the id comes from the Intent and
        // only the order id is taken from the entry at clickUserPosition.
        if (invitedUserId == null) {
            if (beInvitedBeanList.size() > 0) {
                invitedUserId = beInvitedBeanList.get(0).getServe_user_id();
                userOrderId = beInvitedBeanList.get(0).getOrderid();
            }
        } else {
            userOrderId = beInvitedBeanList.get(clickUserPosition).getOrderid();
        }
        // With no responders, the user tab, info panel and bottom buttons are hidden and a
        // placeholder is shown; onResume then skips the request, so no info is loaded.
        if (beInvitedBeanList.size() == 0) {
            llTabUser.setVisibility(View.GONE);
            llInvitedUserInfo.setVisibility(View.GONE);
            llBottomOperate.setVisibility(View.GONE);
            llNoMsg.setVisibility(View.VISIBLE);
            tvRequestedNum.setText("暂无应邀者");
        } else {
            deatilAdapter = new RequireDeatilAdapter(RequireDetailActivity.this, beInvitedBeanList);
            // Marks the initial responder as selected before the adapter is attached, so the first
            // draw already highlights it.
            beInvitedBeanList.get(clickUserPosition).setSelect(true);
            // Avatars are laid out five per row.
            headRecycle.setLayoutManager(new GridLayoutManager(this, 5));
            deatilAdapter.bindToRecyclerView(headRecycle);
            headRecycle.setAdapter(deatilAdapter);
            deatilAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears every flag before setting the tapped one, so exactly one avatar is
                    // highlighted.
                    for (int i = 0; i < beInvitedBeanList.size(); i++) {
                        beInvitedBeanList.get(i).setSelect(false);
                    }
                    beInvitedBeanList.get(position).setSelect(true);
                    deatilAdapter.notifyDataSetChanged();
                    clickUserPosition = position;
                    invitedUserId = beInvitedBeanList.get(position).getServe_user_id();
                    userOrderId = beInvitedBeanList.get(position).getOrderid();
                    // Reloads the panel for the tapped responder; unlike onResume, no progress
                    // dialog is shown here, and getUserInfo's dismiss has nothing to hide.
                    mPresenter.getInvitedUserInfo(invitedUserId, orderId);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after processLogic on first launch, so this is both the initial
        // load and the refresh after returning from the payment-password, appeal or evaluation
        // screens.
        if (beInvitedBeanList.size() > 0) {
            progressDialog.show();
            mPresenter.getInvitedUserInfo(invitedUserId, orderId);
        }
    }

    @OnClick({R.id.btnLeft, R.id.tv_right,R.id.btn_see_detail, R.id.btn_pay_money, R.id.btn_connect_user,R.id.btn_to_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tv_right:
                // The appeal screen gets the responder's user id and that responder's own order
                // id.
                Intent i=new Intent(this, ShenSuActivity.class);
                i.putExtra("ivitedUserId",invitedUserId);
                i.putExtra("orderId",userOrderId);
                startActivity(i);
                break;
            case R.id.btn_see_detail: //查看应邀者详情
                Intent intent = new Intent(this, PersonalDeatilActivity.class);
                intent.putExtra("firend_id", invitedUserId);
                startActivity(intent);
                break;
            case R.id.btn_connect_user: //联系

                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent userIntent = new Intent(Intent.ACTION_DIAL);
                userIntent.setData(Uri.parse("tel:" + conectPhone));
                startActivity(userIntent);
                break;
            case R.id.btn_pay_money://支付差价与选择选择对方
                if (FastClickUtil.isFastDoubleClick()) {//防止多次点击
                    return;
                }
                // A difference of zero, such as "0" or "0.00", selects the responder at once; any
                // other amount first shows a confirmation dialog with that amount.
                if (Double.parseDouble(needPay) == 0) {//需要支付的差价
                    mPresenter.selectThisPerson(userOrderId);
                } else {
                    DialogUtils.showPayMoneyDialog("您需要支付差价", needPay + "元"
                            , true
                            , "取消", "立即支付"
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.dismissAll();
                                }
                            }
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressDialog.show();
                                    // Asks the presenter for the payment limit; the answer comes
                                    // back through getLimitInfo, which decides the next step.
                                    mPresenter.getLimitInfo(userOrderId, 2, needPay, "");
                                    DialogUtils.dismissAll();
                                }
                            }, RequireDetailActivity.this);                }
                break;
            case R.id.btn_to_evaluate://评价应邀者
                Intent evaIntent = new Intent(this, EvaluateActivity.class);
                evaIntent.putExtra("inviteOrderId",userOrderId);
                startActivity(evaIntent);
                break;
        }
    }

    @Override
    public void getUserInfo(InvitedUserInfo info) {
        progressDialog.dismiss();
        if (info != null) {
            // Stored before the status checks, so the pay button's label and its click handler use
            // this responder's price difference.
            needPay = info.getPrice_differences();
            // Status "6" shows either the responder count with the dial button hidden, or the
            // confirmed text with it shown, depending on requireBean.getIs_exceed(). Status "1"
            // shows the pay button and hides dial. The "6" and "1" branches leave the appeal and
            // evaluate buttons as they were.
            if(info.getOrder_status().equals("6")){
                if(requireBean.getIs_exceed()==1){
                    tvRequestedNum.setText("已有"+requireBean.getAll_people().size()+"位应邀者");
                    btnConnectUser.setVisibility(View.GONE);
                }else{
                    tvRequestedNum.setText("已确定应邀者");
                    btnConnectUser.setVisibility(View.VISIBLE);
                }
            }else if(info.getOrder_status().equals("1")){
                tvRequestedNum.setText("已有"+requireBean.getAll_people().size()+"位应邀者");
                btnPayMoney.setVisibility(View.VISIBLE);
                btnConnectUser.setVisibility(View.GONE);
            }else{//其他订单状态
                //申诉按钮只在状态2显示
                if(info.getOrder_status().equals("2")){
                    tvRight.setVisibility(View.VISIBLE);
                }else{
                    tvRight.setVisibility(View.GONE);
                }
                //评价按钮只在状态4显示
                if(info.getOrder_status().equals("4")){
                    btnToEvaluate.setVisibility(View.VISIBLE);
                }else{
                    btnToEvaluate.setVisibility(View.GONE);
                }
                btnPayMoney.setVisibility(View.GONE);
                tvRequestedNum.setText("已确定应邀者");
                btnConnectUser.setVisibility(View.VISIBLE);
            }
            // The same parsed amount sets the label, either the select text or the pay-difference
            // text, matching what the click handler will do.
            if (Double.parseDouble(needPay) == 0) {
                btnPayMoney.setText("选择该人");
            } else {
                btnPayMoney.setText("支付差价");

            }
            btnSeeDetail.setVisibility(View.VISIBLE);
            conectPhone = info.getUser_phone();
            XImage.loadAvatar(cvInvitedUserHead, info.getUser_logo_thumb());
            tvInvitedUserName.setText(info.getUser_nick_name());
            tvInvitedUserDistance.setText("距您" + info.getDistance());

            //性别
            switch (info.getUser_sex()) {
                case "1":
                    llGender.setBackgroundResource(R.drawable.shape_blue_frame_fill);
                    genderView.setImageResource(R.mipmap.ico_male);
                    break;
                case "2":
                    llGender.setBackgroundResource(R.drawable.shape_pink_frame_fill);
                    genderView.setImageResource(R.mipmap.ico_female);
                    break;
                default:
                    break;
            }
            ageView.setText(info.getUser_age());
            // Each verification icon is shown only for its own code: "1" for the Alipay check, "2"
            // for the name check and "1" for the phone check.
            if (info.getIs_zfb_att().equals("1")) {
                ivZfbConfirm.setVisibility(View.VISIBLE);
            } else {
                ivZfbConfirm.setVisibility(View.GONE);
            }
            if (info.getIs_status_att().equals("2")) {
                ivNameConfirm.setVisibility(View.VISIBLE);
            } else {
                ivNameConfirm.setVisibility(View.GONE);
            }
            if (info.getIs_phone_att().equals("1")) {
                ivPhoneConfirm.setVisibility(View.VISIBLE);
            } else {
                ivPhoneConfirm.setVisibility(View.GONE);
            }
            tvServiceMoney.setText(info.getService_money());
            tvServiceDesc.setText(info.getService_details());
            tvInvitedTime.setText(info.getInvitation_time());
        }
    }

    @Override
    public void getLimitInfo(int limitNum) {
        progressDialog.dismiss();
        // -1 opens the screen for setting a payment password, 2 shows a toast and a TipsDialog,
        // and 1 opens the password dialog; any other value only dismisses the progress dialog.
        switch (limitNum) {
            case -1:
                ToastUtils.showShort("请设置支付密码");
                startActivity(new Intent(this, SetPayPwdActivity.class));
                break;
            case 2:
                ToastUtils.showShort("余额不足，请充值");
                new TipsDialog(this).show();
                break;
            case 1:
                // Kept in a field so that the listener built in getPayPasswordView can dismiss it
                // after either choice.
                payPasswordDialog = new DialogWidget(this, getPayPasswordView());
                payPasswordDialog.show();
                break;
        }
    }

    @Override
    public void paySucess() {
        // After a successful payment, only the selected responder stays in the grid;
        // clickUserPosition is not reset to 0.
        BeInvitedBean be=beInvitedBeanList.get(clickUserPosition);
        beInvitedBeanList.clear();
        beInvitedBeanList.add(be);
        // Replaces the grid's layout params with wrap-content size and a top margin of 10 pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = 10;
        headRecycle.setLayoutParams(linearParams);
        deatilAdapter.notifyDataSetChanged();
        progressDialog.show();
        // Reloads the panel, so the new order status updates the buttons.
        mPresenter.getInvitedUserInfo(invitedUserId,orderId);
    }

    @Override
    public void onEmpty() {
        // An empty result only hides the progress dialog, and the panel keeps whatever it showed
        // before.
        progressDialog.dismiss();

    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    private View getPayPasswordView() {
        // The password entered is passed to payReleseMoney together with the same needPay, type 2
        // and userOrderId that were sent to getLimitInfo.
        return PayPasswordView.getInstance("", context, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                payPasswordDialog.dismiss();
                mPresenter.payReleseMoney(needPay, password, 2, userOrderId, "");
            }

            @Override
            public void onCancelPay() {
                payPasswordDialog.dismiss();
            }
        }).getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy, so presenter callbacks stop reaching this view once it
        // is gone.
        mPresenter.detachView();
    }
}
