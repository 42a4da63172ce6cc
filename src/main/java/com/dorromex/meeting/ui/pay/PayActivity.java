/*
 * Lets the user pay an order amount by one of two channels. A tap on the pay button shows the
 * progress dialog and asks the presenter for a signed order, and the presenter calls back aliPay
 * or wxPay. Each channel's outcome arrives later and separately: Alipay's from a worker thread
 * posted to mHandler, WeChat's as a broadcast caught by WXPayCastReceiver. Success sets RESULT_OK
 * and finishes, while failures dismiss the dialog. The PayBean read from the launching intent
 * feeds both the amount display and both requests.
 */
package com.dorromex.meeting.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.payali.AuthResult;
import com.dorromex.meeting.util.payali.PayResult;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayActivity extends BaseActivity implements PayContract.View {
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    /**
     * Message codes for mHandler; code here only ever sends SDK_PAY_FLAG, though handleMessage
     * also handles SDK_AUTH_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    PayBean bean;
    PayContract.Presenter presenter;
    WXPayCastReceiver wxPayCastReceiver;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {

        setTitleAndClick("选择支付方式");

        // The order arrives as a Serializable extra under key "bean"; when it is missing the
        // activity finishes, and initViews is skipped so the amount is never read from null.
        bean = (PayBean) getIntent().getSerializableExtra("bean");

        if (bean == null) {
            finish();
        }
        if (bean != null) {
            initViews();
        }
        // The activity serves the presenter both as the Context for its requests and as the view
        // for its callbacks.
        presenter = new PayPresenter(this);
        presenter.attachView(this);
        // WeChat results come back only as broadcasts with this action, so the receiver must be
        // registered before wxPay sends a request.
        wxPayCastReceiver = new WXPayCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorromex.wxpay");
        registerReceiver(wxPayCastReceiver, filter);


    }

    private void initViews() {
        tv_num.setText(bean.getOrder_amount());
    }


    @OnClick({R.id.tv_pay, R.id.btnLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // rb1 selects Alipay and rb2 WeChat; with neither checked the tap does nothing and
                // no dialog appears.
                if (rb1.isChecked()) {
                    progressDialog.show();
                    presenter.doAliPay(AccountUtils.getUserToken(this), bean);
                } else if (rb2.isChecked()) {
                    progressDialog.show();
                    presenter.doWeChatPay(AccountUtils.getUserToken(this), bean);
                }
                break;
            case R.id.btnLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void aliPay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its raw
        // result string is handed to mHandler for handling on the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void wxPay(WXBean bean) {

        // The app id from the server response is registered, then the request is filled field by
        // field from WXBean, with the timestamp turned into a String by concatenation; sendReq
        // returns no outcome, which arrives later through the broadcast.
        IWXAPI wxPayApi = WXAPIFactory.createWXAPI(PayActivity.this, bean.getAppid(), true);
        wxPayApi.registerApp(bean.getAppid());

        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp() + "";
        request.sign = bean.getSign();
        wxPayApi.sendReq(request);

    }

    @Override
    public void onEmpty() {

    }

    /**
     * The presenter shows any message itself, so the view only has to close the dialog.
     */
    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    /**
     * Created on the UI thread, so results posted from the pay thread are processed where toasts
     * and finish can run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("支付结果", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucess();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.showShort("支付失败!");
                            // Only this failure branch closes the dialog; on "8000" it stays open.
                            progressDialog.dismiss();
                        }
                    }
                    break;
                }
                // The message object is read as a Map of result fields, and the auth code is shown
                // in the toast on both success and failure.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Forwards to onPaySuccess, the common success step for both channels.
     */
    private void paySucess() {
        onPaySuccess();
    }

    /**
     * 支付成功处理
     */
    public void onPaySuccess() {
        // RESULT_OK tells the launching activity that the order was paid before this screen
        // closes.
        setResult(RESULT_OK);
        ToastUtils.showShort("支付成功");
        finish();

    }

    /**
     * Declared as an inner class so it can reach progressDialog and onPaySuccess; it maps the
     * integer in the "response" extra to an outcome.
     */
    public class WXPayCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An absent extra reads as 0 and so takes the success path.
            int response = intent.getIntExtra("response", 0);
            switch (response) {
                case 0:
                    onPaySuccess();
                    break;
                case -5:
                    progressDialog.dismiss();
                    ToastUtils.showShort("支付不支持");
                    break;
                case -4:
                    ToastUtils.showShort("支付被拒绝");
                    progressDialog.dismiss();
                    break;
                case -2:
                    ToastUtils.showShort("支付取消");
                    progressDialog.dismiss();
                    break;
                // Any other code, for example -1, closes the dialog and logs the value.
                default:
                    progressDialog.dismiss();
                    ToastUtils.showShort("未知错误");
                    Log.e("www", "未知错误" + "错误代码:" + intent.getIntExtra("response", 0));
                    break;

            }
        }
    }
}
