/*
 * Fetches one page of withdrawal records from UrlUtils.getWithdrawCashList, posting the token and
 * the page as "p", and JsonCallback turns the reply into a LazyResponse holding an ArrayList of
 * PostalRecordBean. A reply carrying a list, even an empty one, goes to changeSuccess; a missing
 * body or list, or a request failure, goes to onError.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class PostalRecordPresenter implements PostalRecordContract.Presenter {
    PostalRecordContract.View mView;
    Context context;
    public PostalRecordPresenter(Context context){
        this.context = context;
    }

    @Override
    public void getData(String token, int page) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("p",page);
        OkGoRequest.post(UrlUtils.getWithdrawCashList, context, params, new JsonCallback<LazyResponse<ArrayList<PostalRecordBean>>>(){
            @Override
            public void onError(Response<LazyResponse<ArrayList<PostalRecordBean>>> response) {
                super.onError(response);
                // The failure toasts the exception's message before onError lets the view stop its
                // spinners and step p back.
                ToastUtils.showShort(response.getException().getMessage());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<ArrayList<PostalRecordBean>>> response) {
                super.onSuccess(response);
                // An empty list is non-null and passes this check, so the activity's changeSuccess
                // decides that it is empty.
                if (response.body()!= null && response.body().getData()!=null){
                    mView.changeSuccess(response.body().getData());
                }else {
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull PostalRecordContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
