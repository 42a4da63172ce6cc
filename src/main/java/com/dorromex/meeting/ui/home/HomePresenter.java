/*
 * Loads the home screen's data for an attached view. Both requests send the token plus the lat and
 * lng strings read from MMKV's default store, post through OkGoRequest, and hand a body's non-null
 * data to the view. When the body or its data is missing, the server's info text is toasted if a
 * body exists, and the view's onError is called. Transport failures also call onError, after
 * toasting the response message. attachView must run before a response arrives, since the
 * callbacks call mView directly.
 */
package com.dorromex.meeting.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class HomePresenter implements HomeContarct.Presenter{

    /**
     * Set by attachView and cleared by detachView; every callback below reads it.
     */
    HomeContarct.View mView;
    /**
     * Used both to send requests and to build the JSON callbacks.
     */
    Context context;


    public HomePresenter(Context context){
        this.context = context;
    }

    @Override
    public void homePage(String token) {
        HttpParams params = new HttpParams();
        params.put("token",token);
        params.put("lat",MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng",MMKV.defaultMMKV().decodeString("lng"));
        // The body is parsed as a LazyResponse wrapping a single HomePageBean.
        OkGoRequest.post(UrlUtils.homePage, context, params, new JsonCallback<LazyResponse<HomePageBean>>(context,false) {
            @Override
            public void onSuccess(Response<LazyResponse<HomePageBean>> response) {
                super.onSuccess(response);
                // Only a body carrying data reaches the view. Otherwise the server's info text, if a
                // body came, is toasted and the view is told about an error.
                if(response.body()!=null&&response.body().getData()!=null){
                    mView.showHomePage(response.body().getData());
                }else{
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<HomePageBean>> response) {
                super.onError(response);
                // This path covers network or parse failures, so the response's message is shown
                // rather than a server info text.
                ToastUtils.showShort(response.message());
                mView.onError();
            }
        });
    }

    @Override
    public void screening(String token, int type, int p, int sex,int age) {
        HttpParams params = new HttpParams();
        params.put("token",token);
        params.put("lat",MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng",MMKV.defaultMMKV().decodeString("lng"));
        // The filters and paging are sent as given: type, page number p, sex and age.
        params.put("type",type);
        params.put("p",p);
        params.put("sex",sex);
        params.put("age",age);
        // Parses a list of HomeBean, using the no-argument JsonCallback constructor.
        OkGoRequest.post(UrlUtils.screening, context, params, new JsonCallback<LazyResponse<List<HomeBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<HomeBean>>> response) {
                super.onSuccess(response);
                // Same rule as homePage: only a body whose data is non-null reaches showHomeList.
                if(response.body()!=null&&response.body().getData()!=null){
                    mView.showHomeList(response.body().getData());
                }else{
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<HomeBean>>> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                mView.onError();
            }
        });
    }

    @Override
    public void attachView(@NonNull HomeContarct.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
