/*
 * Runs the blacklist requests for BlackListActivity. getData posts the token, page and coordinates
 * to getBlacklist, and JsonCallback parses the reply into a LazyResponse of FollowBean rows.
 * followOrDelete posts to setFriendBlack and reads the plain JSON status. Every result reaches the
 * activity through mView, so attachView has to be called first.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.mine.follow.FollowBean;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListPresenter implements BlackListContract.Presenter {
    BlackListContract.View mView;
    Context context;

    public BlackListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getData(String token, int page, String lng, String lat) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("p", page);
        httpParams.put("user_lng", lng); //用户经度
        httpParams.put("user_lat", lat); //用户纬度
        OkGoRequest.post(UrlUtils.getBlacklist, context, httpParams, new JsonCallback<LazyResponse<List<FollowBean>>>() {
            @Override
            public void onError(Response<LazyResponse<List<FollowBean>>> response) {
                super.onError(response);
                // response.message() is the failure message carried by OkGo's Response.
                ToastUtils.showShort(response.message());
                mView.onError();
            }
            @Override
            public void onSuccess(Response<LazyResponse<List<FollowBean>>> response) {
                super.onSuccess(response);
                // A missing body or a missing data list counts as an error, and the server's info
                // text is shown only when there is a body to read it from. An empty list still
                // goes to show, which the activity treats as empty.
                if (response.body()==null || response.body().getData()==null){
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }else {
                    mView.show(response.body().getData());
                }
            }
        });
    }

    @Override
    public void followOrDelete(String token, String to_user_id, int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("to_user_id", to_user_id); //对方的用户id
        httpParams.put("type", type); //2:移除黑名单
        OkGoRequest.post(UrlUtils.setFriendBlack, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 1 means the change was made; success then makes the activity refresh
                    // the list.
                    if (jsonObject.optInt("status") == 1) {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.success();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON still calls onError, so the progress dialog is
                    // dismissed.
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                mView.onError();
            }
        });
    }
    @Override
    public void attachView(@NonNull BlackListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;

    }
}
