/*
 * Builds and posts the service-list request for the attached view and hands the outcome back to
 * it. guide puts the token, page, filters and stored coordinates into one form and posts it to
 * UrlUtils.guide. A body with data goes to showServiceHall, and every other outcome ends in the
 * view's onError. attachView must run before guide, because both callbacks use mView.
 */
package com.dorromex.meeting.ui.home.service;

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

public class ServiceTypeListPresenter  implements ServiceTypeListContract.Presenter {
    Context context;
    ServiceTypeListContract.View mView;
    public ServiceTypeListPresenter(Context context) {
        this.context=context;
    }

    @Override
    public void attachView(@NonNull ServiceTypeListContract.View view) {
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }

    @Override
    public void guide(String serv_type_id, String user_age, String user_sex, String userdistance, String lng, String lat, int p,String serve) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(context));
        httpParams.put("p",p);
        httpParams.put("serve_type_id",serv_type_id);
        httpParams.put("user_sex",user_sex);
        httpParams.put("user_age",user_age);
        httpParams.put("distance",userdistance);
        httpParams.put("serve",serve);
        // Every request sends type 1, whatever the screen's own type extra is.
        httpParams.put("type",1);
        // lat and lng are read from the default MMKV store under the keys "lat" and "lng", not
        // from the lng and lat arguments.
        httpParams.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        httpParams.put("lng",MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post(UrlUtils.guide,context,httpParams,new JsonCallback<LazyResponse<List<GuideBean>>>(){

            @Override
            public void onSuccess(Response<LazyResponse<List<GuideBean>>> response) {
                super.onSuccess(response);
                // A missing body or missing data counts as a failure. The server's info text is
                // shown when there is a body, then onError lets the activity undo a load-more
                // page.
                if (response.body()!=null&&response.body().getData()!=null) {
                    mView.showServiceHall(response.body().getData());
                }else {
                    if (response.body()!=null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }

            }

            @Override
            public void onError(Response<LazyResponse<List<GuideBean>>> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                // Network or parse failures also reach the view's onError, so the refresh and
                // load-more spinners are always stopped.
                mView.onError();

            }
        });

    }
}
