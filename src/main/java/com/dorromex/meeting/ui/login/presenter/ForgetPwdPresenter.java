/*
 * Resets a forgotten password over HTTP for an attached view. attachView must run first, because
 * every validation failure and every network callback calls mView. sendCode posts the phone with a
 * code type and calls codeStart when the reply's status is 1. post checks that all four fields are
 * non-blank and then sends the reset, calling login on success. Replies are JSON objects whose
 * integer status 1 means success; otherwise their info string is shown as a toast.
 */
package com.dorromex.meeting.ui.login.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.login.contract.ForgetPwdContract;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; callbacks read it when the reply arrives, not
     * when the request was sent.
     */
    ForgetPwdContract.View mView;
    Context context;

    /**
     * The context is handed to OkGoRequest.post with each request.
     */
    public ForgetPwdPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void post(String phone, String code, String password, String confirmPassword,int type) {
        // Each check trims first, so a field of only spaces counts as empty; trim is called
        // directly, so the view must pass non-null strings. Checks run in form order and stop at
        // the first blank field.
        if (TextUtils.isEmpty(phone.trim())) {
            ToastUtils.showShort("请输入手机号");
            mView.onError();
            return;
        }
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtils.showShort("请输入验证码");
            mView.onError();
            return;
        }
        if (TextUtils.isEmpty(password.trim())) {
            ToastUtils.showShort("请输入密码");
            mView.onError();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword.trim())) {
            ToastUtils.showShort("请输入确认密码");
            mView.onError();
            return;
        }
        // The two passwords are not compared here; both go out as typed, along with the caller's
        // type value.
        HttpParams params = new HttpParams();
        params.put("user_phone", phone);
        params.put("user_password",password);
        params.put("user_repassword",confirmPassword);
        params.put("verification_code", code);
        params.put("type", type);
        OkGoRequest.post(UrlUtils.post_reset_password, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 for a missing or non-numeric status, so such a reply takes
                    // the failure branch.
                    if (jsonObject.optInt("status") == 1) {
                        mView.login();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.onEmpty();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport failure ends in onEmpty, the same view call as a rejected reset,
                // rather than onError.
                mView.onEmpty();
            }
        });
    }

    @Override
    public void sendCode(String phone,int codeType) {
        // Unlike post, the phone is not trimmed here, so a number made only of spaces passes this
        // check.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            mView.onError();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_phone", phone);
        params.put("code_type", codeType);
        OkGoRequest.post(UrlUtils.post_sent_message_forgot_password, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 1) {
                         // The server's info text is shown on success too, just before codeStart.
                         ToastUtils.showShort(jsonObject.optString("info"));
                        mView.codeStart();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is reported to the view as an error.
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.onError();
            }
        });

    }

    @Override
    public void attachView(@NonNull ForgetPwdContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
