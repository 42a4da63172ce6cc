/*
 * Shows one service-demand order, passed in as a serialized MyServiceBean.MyList, and lets the
 * viewer call, appeal or accept it. loadViewLayout binds the views, then processLogic reads the
 * intent extras, creates the presenter and fills the views through initViews. Accepting runs a
 * chain of callbacks: the deposit dialog asks the presenter for getLimitInfo, and the status that
 * comes back either sends the user to password setup, warns about the balance, or opens a
 * pay-password dialog. Confirming that dialog calls payReleseMoney, which ends in paySucess. The
 * shared progressDialog is shown before the limit query and dismissed in getLimitInfo, paySucess,
 * onEmpty and onError.
 */
package com.dorromex.meeting.ui.myservice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.mine.invite.InviteActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;
import com.dorromex.meeting.ui.requirement.bean.InvitedUserInfo;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailContract;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailPresenter;
import com.dorromex.meeting.ui.requirement.shensu.ShenSuActivity;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.CircleImageView;
import com.dorromex.meeting.widget.TipsDialog;
import com.dorromex.meeting.widget.paydialog.DialogWidget;
import com.dorromex.meeting.widget.paydialog.PayPasswordView;

/**
 * Acts as the view side of RequireDetailContract: the presenter reports results through
 * getLimitInfo, paySucess, onEmpty and onError, while getUserInfo does nothing here.
 */
public class ServiceDemandActivity extends BaseActivity implements RequireDetailContract.View {

    @BindView(R.id.imgV_avatar)
    CircleImageView imgV_avatar;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.imgV_gender)
    ImageView imgV_gender;
    @BindView(R.id.ll_gender)
    LinearLayout ll_gender;
    @BindView(R.id.imgV_alipay)
    ImageView imgV_alipay;
    @BindView(R.id.imgV_identity)
    ImageView imgV_identity;
    @BindView(R.id.imgV_phone)
    ImageView imgV_phone;
    @BindView(R.id.tv_dingjin)
    TextView tv_dingjin;
    @BindView(R.id.tv_lianxi)
    TextView tv_lianxi;
    @BindView(R.id.tv_yingyao)
    TextView tv_yingyao;
    @BindView(R.id.tv_requirement)
    TextView tv_requirement;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Created in processLogic only after the bean check passes, so it stays null when the activity
     * finishes early for a missing bean.
     */
    private RequireDetailContract.Presenter mPresenter;
    /**
     * Order read from the "bean" extra; every displayed value and every click handler reads from
     * it.
     */
    MyServiceBean.MyList bean;
    /**
     * Held so the pay-password listeners can dismiss the dialog; getLimitInfo assigns it before
     * showing it, so it is set by the time either button fires.
     */
    private DialogWidget payPasswordDialog;

    /**
     * From the "type" extra, default 0. A value of 0 hides the call button and leaves the accept
     * button as the layout has it; any other value hides the accept button and lets the order
     * status decide the call and appeal buttons.
     */
    int mType = 0;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_service_demand);
        // Must run before initViews, since it sets every @BindView field, including the three
        // declared at the end of the class.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("服务需求");
        bean = (MyServiceBean.MyList)  getIntent().getSerializableExtra("bean");
        mType =  getIntent().getIntExtra("type", 0);
        // Without an order nothing can be shown, so the screen closes before a presenter is
        // created.
        if(bean == null){
            finish();
            return;
        }
        mPresenter = new RequireDetailPresenter(this);
        mPresenter.attachView(this);
        initViews();
    }

    private void initViews() {
        XImage.loadAvatar2(imgV_avatar,bean.getUser_logo_thumb());
        tv_nick_name.setText(bean.getUser_nick_name());
        tv_distance.setText(bean.getTime_out()+"过期"+"  发布:"+bean.getAdd_time());

        // Parses the status string as a number: any status above 1 except 6 shows the fully-paid
        // text, so "3" shows full payment while "1" or "6" shows the deposit amount from
        // getSubscription.
        if(Integer.valueOf(bean.getOrder_status())>1 && Integer.valueOf(bean.getOrder_status())!=6){
            tv_dingjin.setText("金额：已全额支付（已托管至平台，请放心应邀）");
        }else {
            tv_dingjin.setText("订金：" + "已支付" + bean.getSubscription() + "元(已托管至平台，请放心应邀)");
        }
        tv_requirement.setText("服务要求：" + bean.getService_details());

        serviceStartTime.setText("开始时间：" + bean.getStart_time());
        serviceEndTime.setText("结束时间：" + bean.getFinish_time());

        tvServiceAddress.setText("服务地点：" + bean.getAddress());

        // Any sex value other than "1" gets the female icon and the pink frame.
        if(bean.getUser_sex().equals("1")){
            imgV_gender.setImageResource(R.mipmap.ico_male);
            ll_gender.setBackgroundResource(R.drawable.shape_blue_frame_fill);
        }else {
            imgV_gender.setImageResource(R.mipmap.ico_female);
            ll_gender.setBackgroundResource(R.drawable.shape_pink_frame_fill);
        }
        tv_gender.setText(bean.getUser_age());

        // Each verification badge shows only when its flag is exactly "1"; any other value hides
        // it with GONE, so it takes no space.
        imgV_alipay.setVisibility( bean.getIs_zfb_att().equals("1") ? View.VISIBLE : View.GONE);
        imgV_identity.setVisibility(bean.getIs_attestation().equals("1") ? View.VISIBLE : View.GONE);
        imgV_phone.setVisibility(bean.getIs_phone_att().equals("1") ? View.VISIBLE : View.GONE);

        if(mType!=0){
            tv_yingyao.setVisibility(View.GONE);
            // The top-right appeal button appears only for status "2".
            if(bean.getOrder_status().equals("2")) {
                tv_right.setText("申诉");
                tv_right.setVisibility(View.VISIBLE);
            }else{
                tv_right.setVisibility(View.GONE);
            }

            // The call button is hidden for statuses "1" and "6" and shown for all others, so
            // status "2" shows both call and appeal.
            if(!bean.getOrder_status().equals("1") && !bean.getOrder_status().equals("6")) {
                tv_lianxi.setVisibility(View.VISIBLE);
            }else{
                tv_lianxi.setVisibility(View.GONE);
            }
        }else {
            tv_lianxi.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for five views, told apart by view id; the binding class forwards each of their
     * clicks here.
     */
    @OnClick({R.id.imgV_avatar, R.id.tv_lianxi, R.id.tv_yingyao,R.id.tv_fenxiang,R.id.tv_right})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imgV_avatar:

                intent = new Intent(this, PersonalDeatilActivity.class);
                intent.putExtra("firend_id", bean.getUser_id() );
                startActivity(intent);
                break;
            case R.id.tv_fenxiang:
                intent = new Intent(this, InviteActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_lianxi:
                // An empty phone number makes the click do nothing.
                if(bean ==null || bean.getUser_phone().isEmpty())
                    return;
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user
                // still has to place the call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + bean.getUser_phone());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_yingyao:

                // Shows the deposit the accepter must match. Cancel only closes the dialog; pay
                // shows the progress dialog and asks the presenter for the limit info, whose
                // answer arrives in getLimitInfo(int) below.
                DialogUtils.showPayMoneyDialog("您需要支付与客户一样的定金",bean.getSubscription()+"元",true,"取消",
                        "立即支付", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.dismissAll();

                            }
                        },new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.dismissAll();
                                progressDialog.show();
                                mPresenter.getLimitInfo("",1,bean.getSubscription(),bean.getId());

                            }
                        }, MyApplication.getInstance().getNowActivity());

                break;
            case R.id.tv_right:
                // The appeal screen gets the poster's user id and the order id under the keys
                // "ivitedUserId" and "orderId".
                intent = new Intent(this, ShenSuActivity.class);
                intent.putExtra("ivitedUserId", bean.getUser_id());
                intent.putExtra("orderId", bean.getId());
                startActivity(intent);
                break;
        }
    }
    @Override
    public void getUserInfo(InvitedUserInfo userInfo) {

    }

    /**
     * Receives the answer to the limit query: -1 opens pay-password setup, 2 reports too little
     * balance and shows a TipsDialog, and 1 opens the pay-password dialog. Any other value only
     * closes the progress dialog.
     */
    @Override
    public void getLimitInfo(int status) {
        progressDialog.dismiss();
        switch (status) {
            case -1:
                ToastUtils.showShort("请设置支付密码");
                startActivity(new Intent(this, SetPayPwdActivity.class));
                break;
            case 2:
                ToastUtils.showShort("余额不足，请充值");
                new TipsDialog(this).show();

                break;
            case 1:
                // Each status 1 builds a new DialogWidget and replaces the field, so the listeners
                // in getPayPasswordView always dismiss the latest one.
                payPasswordDialog = new DialogWidget(this, getPayPasswordView());
                payPasswordDialog.show();
                break;
            default:
                break;
        }
    }
    @Override
    public void paySucess() {
        progressDialog.dismiss();
        // Posts event code 2000003 through EventBusUtils before closing, so subscribed screens can
        // react to the acceptance.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(2000003));
        ToastUtils.showShort("应邀成功!");
        finish();
    }
    /**
     * Both failure callbacks only hide the progress dialog and leave the screen open, so the user
     * can tap accept again.
     */
    @Override
    public void onEmpty() {
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    /**
     * Builds the password-entry view held by payPasswordDialog. On confirm it closes the dialog
     * and passes the deposit, the password and the order id to payReleseMoney, whose success comes
     * back through paySucess.
     */
    private View getPayPasswordView() {
        PayPasswordView mView = PayPasswordView.getInstance("", context, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                payPasswordDialog.dismiss();

                mPresenter.payReleseMoney(bean.getSubscription(), password,1,"",bean.getId());
            }

            @Override
            public void onCancelPay() {
                payPasswordDialog.dismiss();
            }
        });
        return mView.getView();
    }
    /**
     * Bound by ButterKnife.bind like the fields above, even though they are declared after the
     * methods; initViews fills them with the start time, end time and address.
     */
    @BindView(R.id.tv_service_start_time)
    TextView serviceStartTime;

    @BindView(R.id.tv_service_end_time)
    TextView serviceEndTime;

    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
}
