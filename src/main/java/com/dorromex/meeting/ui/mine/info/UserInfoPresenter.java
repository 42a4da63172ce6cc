/*
 * Loads and edits the signed-in user's profile over HTTP POST and reports each outcome to the
 * attached view. Both reply callbacks call mView directly, so a view must be set through
 * attachView before a reply arrives; detachView clears it. getData sends the token plus the stored
 * latitude and longitude and parses a typed LazyResponse. changeInfo reads the raw reply as JSON
 * and branches on its status field.
 */
package com.dorromex.meeting.ui.mine.info;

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
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    Context context;
    UserInfoContract.View mView;

    public UserInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getData(String token) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // lat and lng are read from the default MMKV store at call time, so whatever values were
        // stored last go with the request.
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post(UrlUtils.personalInformation, context, params, new JsonCallback<LazyResponse<UserInfoBean>>() {
            @Override
            public void onError(Response<LazyResponse<UserInfoBean>> response) {
                super.onError(response);
                ToastUtils.showShort(response.getException().getMessage());
                mView.onEmpty();
            }

            @Override
            public void onSuccess(Response<LazyResponse<UserInfoBean>> response) {
                super.onSuccess(response);
                // A reply counts as data only when both the body and its data are non-null.
                // Anything else shows the HTTP message and reports empty, so a successful reply
                // leads to exactly one of showdata or onEmpty.
                if (response.body() != null && response.body().getData() != null) {
                    mView.showdata(response.body().getData());
                } else {
                    ToastUtils.showShort(response.message());
                    mView.onEmpty();
                }
            }
        });
    }

    @Override
    public void changeInfo(String token,String user_logo,String user_nick_name,String user_age,String user_sex) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("user_logo", user_logo);
        params.put("user_nick_name", user_nick_name);
        params.put("user_age", user_age);
        params.put("user_sex", user_sex);
        OkGoRequest.post(UrlUtils.edit, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    // The edit reply is parsed by hand. Once it parses, its info text is toasted.
                    // Status 1 means success; any other status, or a missing one that optInt reads
                    // as 0, reports an error.
                    JSONObject object = new JSONObject(response.body());
                    ToastUtils.showLong(object.optString("info"));

                    if (object.optInt("status") == 1) {
                        mView.changeSuccessed();
                    } else {
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull UserInfoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
