/*
 * Fetches one page of nearby posts by POSTing the user token, page number and stored latitude and
 * longitude to the trends URL. It then hands the parsed list to the attached view or reports a
 * failure. attachView must come before trends, because both callbacks call mView.
 */
package com.dorromex.meeting.ui.home.moredynamic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class MoreDynamicPresenter implements MoreDynamicContract.Presenter {
    Context context;
    MoreDynamicContract.View mView;

    public MoreDynamicPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void trends(String token, int p) {
        HttpParams httpParams = new HttpParams();
        // The token sent is read again from AccountUtils, not taken from the token argument.
        httpParams.put("token", AccountUtils.getUserToken(context));
        httpParams.put("p", p);
        // Coordinates are read from the default MMKV store under "lat" and "lng" at the moment the
        // request is built.
        httpParams.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        httpParams.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post(UrlUtils.trends, context, httpParams, new JsonCallback<LazyResponse<List<DynamicBean>>>() {
            @Override
            public void onError(Response<LazyResponse<List<DynamicBean>>> response) {
                super.onError(response);
                // Shows the failure text first, then lets the view step its page back and stop the
                // spinners.
                ToastUtils.showShort(response.message());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<List<DynamicBean>>> response) {
                super.onSuccess(response);
                // Missing data is handled as a failure, but an empty list is passed on as a
                // successful page.
                if (response.body() != null && response.body().getData() != null) {
                    mView.showDyanmiic(response.body().getData());
                } else {
                    // Shows the server's info text, then rolls back the page through the view the
                    // same way as a network error.
                    ToastUtils.showShort(response.body().info);
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull MoreDynamicContract.View view) {
        mView = view;

    }

    @Override
    public void detachView() {
        mView = null;
    }
}
