/*
 * Posts the token, record type and page number to the account details endpoint and reports the
 * result to the attached view. A non-null list goes to changeSuccess, even when it is empty,
 * because the view handles empty pages itself. A missing body, missing data or a network error
 * goes to onError instead. attachView must be called before getData, because both callbacks use
 * mView.
 */
package com.dorromex.meeting.ui.mine.account;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class MyAccountPresenter implements MyAccountContract.Presenter {
    MyAccountContract.View mView;
    Context context;
    public MyAccountPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getData(String token,int type,int p) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        // The server reads the record kind from "type" and the page number from "p".
        httpParams.put("type",type);
        httpParams.put("p",p);
        OkGoRequest.post(UrlUtils.getAccountDetails, context, httpParams, new JsonCallback<LazyResponse<ArrayList<MyAccountBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<ArrayList<MyAccountBean>>> response) {
                super.onSuccess(response);
                // A missing body or missing data counts as an error, not as an empty page, so the
                // view does not show its empty layout in that case.
                if (response.body()!=null&&response.body().getData()!=null){
                    mView.changeSuccess(response.body().getData());
                }else {
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<ArrayList<MyAccountBean>>> response) {
                super.onError(response);
                mView.onError();
            }
        });
    }

    @Override
    public void attachView(@NonNull MyAccountContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Detaching only drops the reference to the view; requests already sent are not cancelled
        // here.
        mView = null;
    }
}
