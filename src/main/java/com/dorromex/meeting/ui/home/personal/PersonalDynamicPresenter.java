/*
 * Loads one page of a friend's posts and hands it to the view. On failure it calls the view's
 * onError, which lets the screen stop its spinner and roll back the page. Each call posts the page
 * number, the friend id, the stored user token and the latitude and longitude saved in MMKV.
 */
package com.dorromex.meeting.ui.home.personal;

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

public class PersonalDynamicPresenter  implements PersonalDynamicContract.Presenter{

    /**
     * Set by attachView and read inside the callbacks, so attachView must come before details.
     */
    PersonalDynamicContract.View mView;
    Context context;
    public PersonalDynamicPresenter(Context context){
        this.context = context;
    }
    @Override
    public void attachView(@NonNull PersonalDynamicContract.View view) {
        this.mView =view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void details(String token, String friendId, int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("p", p);
        params.put("friend_id", friendId);
        // lat and lng are read as strings from the default MMKV store on each call, so every page
        // request carries the latest saved location.
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        // Both failure paths call mView.onError(). A transport error toasts the response message,
        // and missing data toasts the server's info text of a body that came.
        OkGoRequest.post(UrlUtils.details, context, params, new JsonCallback<LazyResponse<List<PersonalDynamicBean>>>() {
            @Override
            public void onError(Response<LazyResponse<List<PersonalDynamicBean>>> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<List<PersonalDynamicBean>>> response) {
                super.onSuccess(response);
                // An empty list is passed to showDyanmiic like any other page. Only a missing body
                // or null data counts as a failure here.
                if (response.body() != null && response.body().getData() != null) {
                    mView.showDyanmiic(response.body().getData());
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }
        });
    }
}
