/*
 * Talks to the server for the booking screen. Each request sends the user token and the stored lat
 * and lng values through OkGoRequest.post. appointment loads the task details and passes the bean
 * to the view. theSearch submits the booking with the pay password, then calls finishView on
 * success or onError otherwise. Its callbacks use mView, which attachView sets and detachView
 * clears, so a view must be attached before any request completes.
 */
package com.dorromex.meeting.ui.home.appointment;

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

public class AppointmentPresenter implements AppointmentContract.Presenter {

    AppointmentContract.View mView;
    /**
     * The context is used both to read the user token and to issue requests.
     */
    Context context;

    public AppointmentPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void appointment(String task_id) {
        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken(context));
        params.put("task_id",task_id);
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post(UrlUtils.appointment, context, params, new JsonCallback<LazyResponse<AppointmentBean>>(context,true) {
            @Override
            public void onSuccess(Response<LazyResponse<AppointmentBean>> response) {
                // The parent handler runs first, before this code inspects the body.
                super.onSuccess(response);
                // Only a body carrying data reaches showAppointment. Otherwise the server's info
                // text, if a body came, is shown instead.
                if (response.body() != null && response.body().getData() != null) {
                    mView.showAppointment(response.body().getData());
                }else{
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                }
            }
        });
    }

    @Override
    public void theSearch(String serve_type_id, String subscription, String start_time, String end_time,
                          String friend_id, int type, boolean sign, String user_pay_pwd, String demo, String address) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        //服务类型id
        params.put("serve_type_id", serve_type_id);
        //订金
        params.put("subscription", subscription);
        //开始时间
        params.put("start_time", start_time);
        //结束时间
        params.put("end_time", end_time);
        //被邀约人ID
        params.put("friend_id", friend_id);
        // The boolean becomes sign 1 or 0, the same encoding as the activity's pre-check.
        if(sign) {
            params.put("sign", 1);
        } else {
            params.put("sign", 0);
        }
        // type is sent as given; the activity passes 2.
        params.put("type", type);
        params.put("demo",demo);
        params.put("address",address);
        params.put("user_pay_pwd",user_pay_pwd);
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post(UrlUtils.theSearch, context, params, new JsonCallback<LazyResponse<List<Void>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                super.onSuccess(response);
                // Success here means the body carries non-null data. Then the info text is shown
                // and the view moves on through finishView.
                if (response.body() != null && response.body().getData() != null) {
                    ToastUtils.showShort(response.body().info);
                    mView.finishView();
                }else{
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    // A body without data, or no body at all, still reaches onError, so the view
                    // is told the submit failed either way.
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<Void>>> response) {
                super.onError(response);
                // Request-level failures reach the view the same way as a data-less body.
                mView.onError();
            }
        });
    }

    @Override
    public void attachView(@NonNull AppointmentContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After this, any callback still in flight would find mView null.
        mView = null;
    }
}
