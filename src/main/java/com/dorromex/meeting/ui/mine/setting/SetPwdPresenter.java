/*
 * Sends password-reset and verification-code requests and reports each outcome to the attached
 * SetPwdContract.View. attachView must run before a response arrives, because both callbacks call
 * mView directly. detachView clears the view again.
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

public class SetPwdPresenter implements SetPwdContract.Presenter {

    SetPwdContract.View mView;
    Context context;

    public SetPwdPresenter(Context context){
        // Passed to every OkGoRequest.post call made here.
        this.context = context;
    }
    @Override
    public void reset(String phone, String code,String pwd, String rePwd, int type) {
        HttpParams params = new HttpParams();
        params.put("type",type);
        params.put("user_phone", phone);
        // The code is left out of the request when the field is empty, rather than sent as an
        // empty value.
        if (!TextUtils.isEmpty(code)) {
            params.put("verification_code", code);
        }
        params.put("user_password",pwd);
        params.put("user_repassword",rePwd);
        OkGoRequest.post(UrlUtils.post_reset_password, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Status 1 leads to mView.reset and any other status to onError. A body that
                    // is not JSON is only logged, so no view callback runs.
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtils.showShort(jsonObject.optString("info"));
                    if (jsonObject.optInt("status") == 1){
                        mView.reset();
                    }else {
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void sendCode(String phone, int codeType) {
        // An empty phone stops here with a toast and onError, so no request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            mView.onError();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_phone", phone);
        params.put("code_type",codeType);
        OkGoRequest.post(UrlUtils.post_sent_message_forgot_password, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The server's info message is shown either way; only status 1 calls
                    // codeStart, which starts the countdown.
                    if (jsonObject.optInt("status") == 1) {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.codeStart();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable replies also go to onError, so the view still hears back.
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull SetPwdContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


}
