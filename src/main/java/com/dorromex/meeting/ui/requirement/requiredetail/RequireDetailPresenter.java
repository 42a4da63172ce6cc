/*
 * Sends the detail screen's requests as form posts through OkGoRequest, each carrying the user's
 * token, and turns their replies into calls on the attached view. attachView must come before any
 * request, since the callbacks call mview directly. A reply is judged by its status field, where 1
 * means success, and the server's info text is shown as a toast. detachView cancels requests
 * tagged with the context and drops the view.
 */
package com.dorromex.meeting.ui.requirement.requiredetail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.BDLoacationHelper;
import com.dorromex.meeting.ui.requirement.bean.InvitedUserInfo;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

public class RequireDetailPresenter implements RequireDetailContract.Presenter {
    /**
     * Used to read the token and passed with every post; detachView also cancels requests by this
     * object.
     */
    private Context mContext;
    private RequireDetailContract.View mview;

    public RequireDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull RequireDetailContract.View view) {
        this.mview = view;
    }

    @Override
    public void detachView() {
        // cancelTag cancels requests tagged with mContext; each post below receives mContext, and
        // this step depends on it being used as the tag.
        OkGo.getInstance().cancelTag(mContext);
        mview = null;
    }

    @Override
    public void getInvitedUserInfo(String serveUserId, String id) {
        // The location helper is started but not awaited: lat and lng are read from MMKV right
        // after, so the request carries whatever coordinates were stored before this call.
        BDLoacationHelper.getInstance().start();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(mContext));
        httpParams.put("serve_user_id", serveUserId);
        httpParams.put("task_id", id);
        httpParams.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        httpParams.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post(UrlUtils.getRequireDetailUserInfo,mContext,httpParams,new JsonCallback<LazyResponse<InvitedUserInfo>>() {
            @Override
            public void onError(Response<LazyResponse<InvitedUserInfo>> response) {
                super.onError(response);
                // Failures reach the view only through its onError, after the JsonCallback base
                // handling.
                mview.onError();
            }
            @Override
            public void onSuccess(Response<LazyResponse<InvitedUserInfo>> response) {
                super.onSuccess(response);
                // The view receives the payload inside the LazyResponse wrapper, not the wrapper
                // itself.
                mview.getUserInfo(response.body().getData());
            }
        });
    }

    @Override
    public void getLimitInfo(String id, int type, String money,String taskid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(mContext));
        httpParams.put("id", id);
        httpParams.put("type", type);
        httpParams.put("money", money);
        httpParams.put("task_id",taskid);
        OkGoRequest.post(UrlUtils.immediately,mContext,httpParams,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt yields 0 when status is missing, so such a reply counts as a failure.
                    // With status 0 the info text is toasted and getLimitInfo(0) still reaches the
                    // view, which must check the value itself.
                    if (jsonObject.optInt("status") != 1) {
                        ToastUtils.showShort(jsonObject.optString("info"));
                    }
                    mview.getLimitInfo(jsonObject.optInt("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON is reported as an error instead of as a status.
                    mview.onError();
                }
            }
        });
    }

    @Override
    public void payReleseMoney(String money, String user_pay_pwd, int type, String id,String taskId) {
        BDLoacationHelper.getInstance().start();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(mContext));
        httpParams.put("money", money);
        httpParams.put("user_pay_pwd", user_pay_pwd);
        httpParams.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        httpParams.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        httpParams.put("type", type);
        httpParams.put("id", id);
        httpParams.put("task_id",taskId);
        OkGoRequest.post(UrlUtils.payReleaseMoney,mContext,httpParams,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 1 toasts the server's info and reports success. Any other value,
                    // including a missing one read as 0, toasts info and reports an error.
                    if (jsonObject.optInt("status")==1){
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mview.paySucess();
                    }else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mview.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mview.onError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport-level failures show the response message, since there is no JSON info
                // text to display.
                ToastUtils.showShort(response.message());
                mview.onError();
            }
        });
    }

    @Override
    public void selectThisPerson(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(mContext));
        httpParams.put("id", id);
        OkGoRequest.post(UrlUtils.selectPerson,mContext,httpParams,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status")==1){
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mview.paySucess();
                    }else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mview.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mview.onError();
                }
            }
        });
    }
}
