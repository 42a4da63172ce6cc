/*
 * Logs a user in by posting phone, password and the caller's latitude and longitude, and hands the
 * parsed LoginBean to the attached view. JsonCallback turns the body into a
 * LazyResponse<LoginBean>, so success needs both non-null data and status 1. attachView must come
 * before login, because both callbacks call mView.
 */
package com.dorromex.meeting.ui.login.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.login.LoginBean;
import com.dorromex.meeting.ui.login.contract.LoginContract;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class LoginPresenter implements LoginContract.Presenter {
    LoginContract.View mView;
    Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void login(String phone, String latitude, String longitude, String password) {
        Log.e("www", "纬度：" + latitude + "经度：" + longitude);
        HttpParams params = new HttpParams();
        params.put("user_lng", longitude);
        params.put("user_lat", latitude);
        params.put("user_phone", phone);
        params.put("user_password", password);
        // This presenter, not the stored context, is passed as the second argument to post.
        OkGoRequest.post(UrlUtils.post_login, this, params, new JsonCallback<LazyResponse<LoginBean>>() {

            @Override
            public void onError(Response<LazyResponse<LoginBean>> response) {
                super.onError(response);
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                super.onSuccess(response);
                // Both conditions are needed: a status of 1 with null data still takes the error
                // branch.
                if (response.body().getData() != null && response.body().status == 1) {
                    mView.login(response.body().getData());
                } else {
                    // If the response carries an exception, its text is shown; either way the view
                    // gets onError.
                    if (response.getException() != null) {
                        ToastUtils.showShort(response.getException().toString());
                    }
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void sendCode(String phone) {
        // An empty phone only shows a toast; unlike the other presenters, this check does not call
        // onError.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_phone", phone);
        params.put("code_type", 2);//2表示登录验证码

    }

    @Override
    public void attachView(@NonNull LoginContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
