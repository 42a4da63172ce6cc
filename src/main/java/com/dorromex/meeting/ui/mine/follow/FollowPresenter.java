/*
 * Sends the follow-list and follow-toggle requests through OkGoRequest and reports each result to
 * the attached view. The list reply is parsed into a LazyResponse of FollowBean. The toggle reply
 * is read as a raw JSON string and judged by its status field. The callbacks call mView without a
 * check, so attachView must run before any request.
 */
package com.dorromex.meeting.ui.mine.follow;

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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowPresenter implements FollowContract.Presenter {

    FollowContract.View mView;
    Context context;

    public FollowPresenter(Context context){
        this.context=context;
    }

    @Override
    public void getData(String token, int page, String lng, String lat) {
        HttpParams params=new HttpParams();
        params.put("token",token);
        // "p" carries the page number, which the activity starts at 1.
        params.put("p",page);
        params.put("user_lng",lng);
        params.put("user_lat",lat);
        OkGoRequest.post(UrlUtils.follow, context, params, new JsonCallback<LazyResponse<List<FollowBean>>>() {
            @Override
            public void onError(Response<LazyResponse<List<FollowBean>>> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<List<FollowBean>>> response) {
                super.onSuccess(response);
                // An empty list still goes to show, which treats it as empty; only a missing body
                // or missing data counts as an error.
                if (response.body()!=null&&response.body().getData()!=null){
                    mView.show(response.body().getData());
                }else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }

            }
        });
    }

    @Override
    public void followOrDelete(String token, String otherUserId) {
        HttpParams params=new HttpParams();
        params.put("token",token);
        params.put("other_user_id",otherUserId);
        OkGoRequest.post(UrlUtils.addDelFollow, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt yields 0 when status is missing, so such a reply counts as a failure.
                    int status=jsonObject.optInt("status");
                    if (status==1){
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.success();
                    }else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
    public void attachView(@NonNull FollowContract.View view) {
        this.mView=view;
    }

    @Override
    public void detachView() {
        this.mView=null;
    }
}
