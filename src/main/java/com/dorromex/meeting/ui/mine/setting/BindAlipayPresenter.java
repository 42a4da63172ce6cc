/*
 * Loads and saves the user's withdrawal account over HTTP POST and reports each outcome to the
 * attached view. Saving sends the token, real name and card number, then reads the raw reply as
 * JSON and calls bindSuccess only on status 1. Loading parses a typed LazyResponse and calls
 * showData or onError. Callbacks use mView directly, so attachView must run before replies arrive.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAlipayPresenter implements BindAlipayContract.Presenter {
    BindAlipayContract.View mView;
    Context context;
    public BindAlipayPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull BindAlipayContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void bindAlipay(String token, String user_real_name, String cardno) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("user_real_name", user_real_name);
        params.put("cardno", cardno);
        // The save reply is read as a plain string and parsed here. Once it parses, info is
        // toasted, and only status 1 counts as success; a missing status reads as 0.
        OkGoRequest.post(UrlUtils.editUserBank, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    ToastUtils.showShort(object.optString("info"));
                    if (object.optInt("status") == 1) {
                        mView.bindSuccess();
                    } else {
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure on save shows a fixed message instead of the exception text
                // that getData shows.
                ToastUtils.showShort("网络错误,请重试");
                mView.onError();
            }
        });
    }

    @Override
    public void getData(String token) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoRequest.post(UrlUtils.getUserBank, context, params, new JsonCallback<LazyResponse<BindAlipayBean>>() {
            @Override
            public void onError(Response<LazyResponse<BindAlipayBean>> response) {
                super.onError(response);
                ToastUtils.showShort(response.getException().getMessage());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<BindAlipayBean>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().getData() != null) {
                    mView.showData(response.body().getData());
                } else {
                    // With a body but no data, the server's info text is shown; with no body
                    // nothing is toasted. In both cases the view gets onError.
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }
        });
    }
}
