/*
 * Registers a new account over HTTP for an attached view. attachView must run first, since
 * validation failures and every network callback call mView. sendCode posts the phone and a code
 * type and calls codeStart when the reply's status is 1. register requires non-blank phone, code
 * and password and calls Login on success. Failed replies have their info string shown as a toast.
 */
package com.dorromex.meeting.ui.login.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.login.contract.KjRegisterContract;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KjRegisterPresenter implements KjRegisterContract.Presenter {
    KjRegisterContract.View mView;
    Context context;

    public KjRegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void register(String phone, String code, String password) {
        // Trimmed checks in form order, stopping at the first blank field; null input throws at
        // trim.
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
        // The password and code are sent untrimmed, exactly as the view passed them.
        HttpParams params = new HttpParams();
        params.put("user_phone", phone);
        params.put("user_password",password);
        params.put("verification_code", code);
        OkGoRequest.post(UrlUtils.post_register, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing status reads as 0 through optInt and counts as a failure.
                    if (jsonObject.optInt("status") == 1) {
                        mView.Login();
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
                // Network failure goes to onEmpty, the same view call as a rejected registration.
                mView.onEmpty();
            }
        });
    }

    @Override
    public void sendCode(String phone,int codeType) {
        // The phone is not trimmed here, unlike in register.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            mView.onError();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_phone", phone);
        params.put("code_type", codeType);
        // Uses the same endpoint constant and reply handling as the password-reset presenter's
        // sendCode.
        OkGoRequest.post(UrlUtils.post_sent_message_forgot_password, context, params, new StringCallback() {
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
                    // Unparseable replies report an error so the view can reset its code button
                    // state.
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
    public void attachView(@NonNull KjRegisterContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
