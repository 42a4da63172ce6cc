/*
 * Shows the user's verification state for phone, identity, Alipay and WeChat, and starts each
 * verification path. An automatic refresh on start, or a user pull, posts the user token to the
 * personal-information endpoint, stores the returned LoginBean in bean and redraws the four status
 * labels from it. Tapping a row either opens a sub-activity for a result or, for the two payment
 * rows, shows a confirm dialog and then asks the server to build an order for the auth amount.
 * Alipay orders are paid on a worker thread whose result comes back through mHandler, while WeChat
 * orders are handed to the WeChat SDK and their outcome is handled by WXPayCastReceiver. A 9000
 * Alipay result, or RESULT_OK from a sub-activity, reloads the data.
 */
package com.dorromex.meeting.ui.mine.authentication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.login.LoginBean;
import com.dorromex.meeting.ui.pay.WXBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.payali.AuthResult;
import com.dorromex.meeting.util.payali.PayResult;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.PtrLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity extends BaseActivity {

    /**
     * Message codes that mHandler switches on; aliPay posts SDK_PAY_FLAG with the raw Alipay
     * result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Filled in by ButterKnife.bind in loadViewLayout, so these fields must not be touched before
     * that call.
     */
    @BindView(R.id.tv_zhifubao_status)
    TextView tv_zhifubao_status;
    @BindView(R.id.tv_wx_status)
    TextView tv_wx_status;
    @BindView(R.id.tv_shenfen_status)
    TextView tv_shenfen_status;
    @BindView(R.id.tv_shouji_status)
    TextView tv_shouji_status;
    /**
     * Pull-to-refresh container; its handler is the single entry point to getData for both user
     * pulls and automatic refreshes.
     */
    @BindView(R.id.ptr)
    PtrLayout ptr;

    @Override
    protected void loadViewLayout() {
        // The content view must exist before binding, because ButterKnife looks the ids up inside
        // it; processLogic then relies on ptr being bound.
        setContentView(R.layout.layout_authentication);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("认证");
        initPtr();
        // The WeChat payment result comes back as the "com.dorromex.wxpay" broadcast with an int
        // "response" extra, not through doWxPay's callback.
        wxPayCastReceiver = new WXPayCastReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity after processLogic.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorromex.wxpay");
        registerReceiver(wxPayCastReceiver, intentFilter);

    }

    /**
     * Every refresh goes through onRefreshBegin to getData, and getData calls refreshComplete on
     * both success and error to end the spinner.
     */
    private void initPtr() {
        PtrDefaultHandler ptrDefaultHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        };
        ptr.setPtrHandler(ptrDefaultHandler);
        // Besides the immediate autoRefresh() below, another autoRefresh(false) is posted through
        // the view to run 100 ms later on the UI thread.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh(false);
            }
        }, 100);
        ptr.autoRefresh();
    }

    /**
     * Loads the current verification flags and auth amount; both the success and the error path
     * dismiss progressDialog and end the refresh, so the spinner ends either way.
     */
    private void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(this));
        OkGoRequest.post(UrlUtils.personalInformation, this, httpParams, new JsonCallback<LazyResponse<LoginBean>>() {

            @Override
            public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                ptr.refreshComplete();
                // A null body or null data leaves bean as it was, so the labels keep their
                // previous values; with a body but no data the server's info text is shown.
                if (response.body() != null && response.body().getData() != null) {
                    bean = response.body().getData();
                    initViews();
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().getInfo());
                    }
                }

            }

            @Override
            public void onError(Response<LazyResponse<LoginBean>> response) {
                super.onError(response);
                // The error toast shows the exception message from the failed response.
                ToastUtils.showShort(response.getException().getMessage());
                progressDialog.dismiss();
                ptr.refreshComplete();
            }
        });
    }

    LoginBean bean;

    /**
     * Assumes the four flags in bean are non-null strings, since each is compared with equals.
     */
    private void initViews() {

        tv_zhifubao_status.setText(bean.getIs_zfb_att().equals("1") ? "已认证" : "未认证");
        tv_shouji_status.setText(bean.getIs_phone_att().equals("1") ? "已认证" : "未认证");
        tv_shenfen_status.setText(bean.getIs_status_att().equals("2") ? "已认证" : "未认证");
        tv_wx_status.setText(bean.getIs_wx_att().equals("1") ? "已认证" : "未认证");
        // Verified rows have their label disabled; for example Is_zfb_att "1" gives the verified
        // text and setEnabled(false), while "0" gives the unverified text and keeps it enabled.
        tv_zhifubao_status.setEnabled(!bean.getIs_zfb_att().equals("1"));
        tv_wx_status.setEnabled(!bean.getIs_wx_att().equals("1"));

        tv_shouji_status.setEnabled(!bean.getIs_phone_att().equals("1"));
        // Overwrites the identity text set above and adds two more states: "1" shows pending
        // review, "3" shows rejected, and any value other than 0 to 3 falls back to unverified.
        // The identity label is never disabled, so that row stays tappable.
        switch (bean.getIs_status_att()) {
            case "0":
                tv_shenfen_status.setText("未认证");
                break;
            case "1":
                tv_shenfen_status.setText("待审核");
                break;
            case "2":
                tv_shenfen_status.setText("已认证");
                break;
            case "3":
                tv_shenfen_status.setText("审核驳回");
                break;
            default:
                tv_shenfen_status.setText("未认证");
                break;
        }
    }


    @OnClick({R.id.ll_shouji, R.id.ll_shenfen, R.id.ll_zhifubao, R.id.ll_wx})
    public void onViewClicked(View view) {
        // Every branch reads bean, so taps are ignored until the first load has set it.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_shouji: {
                if (bean.getIs_phone_att().equals("1")) {
                    ToastUtils.showShort("手机已认证");
                } else {
                    // Request code 1001; onActivityResult reloads the data on RESULT_OK.
                    startActivityForResult(new Intent(this, PhoneAuthenticationActivity.class), 1001);
                }
                break;
            }
            case R.id.ll_shenfen: {
                // The identity row opens in every state, passing the raw status string as the
                // "status" extra.
                Intent intent = new Intent(this, IdentityAuthenticationActivity.class);
                intent.putExtra("status",bean.getIs_status_att());
                startActivityForResult(intent, 1002);
                break;
            }
            case R.id.ll_zhifubao: {
                if (bean.getIs_zfb_att().equals("1")) {
                    ToastUtils.showShort("支付宝已认证");
                } else {
                    // The message includes auth_money; the first listener only closes the dialog,
                    // the second closes it and starts doAliPay.
                    DialogUtils.showSendMsgDialog("使用您要认证的支付宝充值" + bean.getAuth_money() + "元，则完成认证", false, "知道了", "现在认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismissAll();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismissAll();
                            doAliPay();
                        }
                    }, AuthenticationActivity.this);
                }
                break;
            }
            case R.id.ll_wx: {

                if (bean.getIs_wx_att().equals("1")) {
                    ToastUtils.showShort("微信已认证");
                } else {
                    // Same dialog as the Alipay row, but the confirm button starts doWxPay.
                    DialogUtils.showSendMsgDialog("使用您要认证的微信充值" + bean.getAuth_money() + "元，则完成认证", false, "知道了", "现在认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismissAll();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismissAll();
                            doWxPay();
                        }
                    }, AuthenticationActivity.this);
                }
                break;
            }
        }
    }

    /**
     * Asks the server for an order of auth_money with type "3"; a JSON body whose status is 1
     * carries the order string in data, which goes to aliPay. Any other status shows info, and a
     * body that is not valid JSON shows a network-error toast.
     */
    private void doAliPay() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(this));
        httpParams.put("order_amount", bean.getAuth_money());
        httpParams.put("type", "3");
        OkGoRequest.post(UrlUtils.doalipay, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    if (jsonObject.optInt("status") == 1) {
                        String orderInfo = jsonObject.optString("data");
                        aliPay(orderInfo);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("网络错误,请重试");
                }

            }

        });
    }

    /**
     * Same order request with type "4", sent to dopay and parsed into a WXBean; non-null data
     * starts wxPay, otherwise the response message is shown.
     */
    private void doWxPay() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(this));
        httpParams.put("order_amount", bean.getAuth_money());
        httpParams.put("type", "4");
        OkGoRequest.post(UrlUtils.dopay, context, httpParams, new JsonCallback<LazyResponse<WXBean>>() {
            @Override
            public void onSuccess(Response<LazyResponse<WXBean>> response) {
                super.onSuccess(response);

                WXBean data = response.body().getData();
                if (data != null) {
                    wxPay(data);
                } else {
                    ToastUtils.showShort(response.message());
                }
                Log.d("wxpay", "onSuccess: " + data);
            }

            @Override
            public void onError(Response<LazyResponse<WXBean>> response) {
                super.onError(response);

            }
        });
    }

    /**
     * Copies the server-signed fields one to one into a PayReq and sends it through the WeChat SDK
     * after registering the app id; the outcome does not come back here.
     */
    private void wxPay(WXBean data) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, data.getAppid(), true);
        msgApi.registerApp(data.getAppid());
        PayReq request = new PayReq();
        request.appId =data.getAppid();
        request.partnerId =data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue =data.getPackageX();
        request.nonceStr = data.getNoncestr();
        // PayReq.timeStamp is a String, so the numeric timestamp is turned into one by
        // concatenation.
        request.timeStamp ="" + data.getTimestamp();
        request.sign = data.getSign();
        msgApi.sendReq(request);
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the result is
     * posted to mHandler so the UI work happens on the main thread.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AuthenticationActivity.this);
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

    /**
     * Reloads the data so the Alipay label shows the state the server now holds.
     */
    private void paySucess() {
         getData();
    }

    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * handleMessage runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw result string into its status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("支付结果", resultStatus);
                    // "9000" reloads the data, "8000" only shows a pending toast, and any other
                    // code shows a failure toast and dismisses progressDialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySucess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(AuthenticationActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付失败!");
                        progressDialog.dismiss();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // The cast requires any sender of SDK_AUTH_FLAG to put a Map<String, String>
                    // in obj.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(AuthenticationActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(AuthenticationActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a child screen triggers a full reload; only 1003 adds work, setting
        // the Alipay label to verified at once until the reload's initViews sets it again.
        if (resultCode == RESULT_OK) {
            ptr.autoRefresh();
            switch (requestCode){
                case 1001:
                    break;
                case 1002:
                    break;
                case 1003:
                    tv_zhifubao_status.setText("已认证");
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in processLogic and assumes that call ran.
        unregisterReceiver(wxPayCastReceiver);
    }

    WXPayCastReceiver wxPayCastReceiver;
    /**
     * Maps the "response" int extra to a toast. A missing extra reads as 0, which takes the
     * success branch and closes this screen with finish(); -2, -4 and -5 only show a toast, and
     * any other code is also logged.
     */
    public class WXPayCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("response", 0)) {     //这里就可以根据回调的code判断支付是否成功继而做相关的处理
                case 0:
                    ToastUtils.showShort("支付成功");
                    finish();
                    break;
                case -2:
                    ToastUtils.showShort("支付取消");
                    break;
                case -4:
                    ToastUtils.showShort("支付被拒绝");
                    break;
                case -5:
                    ToastUtils.showShort("支付不支持");
                    break;
                default:
                    ToastUtils.showShort("未知错误");
                    Log.e("www", "未知错误错误代码:" + intent.getIntExtra("response", 0));
                    break;
            }
        }
    }
}
