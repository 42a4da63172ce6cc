/*
 * Sends the two bind-phone requests with OkGo and turns each JSON reply into a view callback.
 * attachView must run before either request, because every path calls into mView, the empty-input
 * checks included. A reply with status 1 selects the success callback and any other status selects
 * onError, and the server's info text is shown as a toast.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter implements BindPhoneContract.Presenter {
    BindPhoneContract.View mView;
    Context context;

    public BindPhonePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void changePhone(String token, String phoneNumber, String code) {
        // Both arguments are trimmed first, so neither may be null; a value made only of spaces is
        // rejected before any request goes out.
        if (TextUtils.isEmpty(phoneNumber.trim())) {
            ToastUtils.showShort("请输入手机号");
            mView.onError();
            return;
        }
        // onError is still called here so that the activity dismisses the progress dialog it has
        // already shown.
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtils.showShort("请输入验证码");
            mView.onError();
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("user_phone", phoneNumber); //电话号码
        httpParams.put("verification_code", code);
        OkGoRequest.post(UrlUtils.editPhone, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The info message is shown whatever the status is.
                    ToastUtils.showShort(jsonObject.optString("info"));
                    if (jsonObject.optInt("status") == 1) {
                        mView.changeSuccess();
                    }else {
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误,请重试");
                mView.onError();
            }
        });

    }

    @Override
    public void sendCode(String phoneNumber, int codeType) {
        // There is no trim here, so a value made only of spaces passes this check and is sent to
        // the server.
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtils.showShort("请输入手机号");
            mView.onError();
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_phone", phoneNumber); //电话号码
        httpParams.put("code_type", codeType); //验证码发送类型
        // The reply has the same status and info shape as in changePhone; on status 1, codeStart
        // starts the activity's countdown.
        OkGoRequest.post(UrlUtils.post_sent_message_forgot_password, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 1) {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.codeStart();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON is handled like a failure, so the progress dialog
                    // is still dismissed.
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误,请重试");
                mView.onError();
            }
        });
    }
    @Override
    public void attachView(@NonNull BindPhoneContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // mView stays null until attachView is called again.
        mView = null;

    }
}
