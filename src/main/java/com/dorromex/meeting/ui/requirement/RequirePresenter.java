/*
 * Loads and deletes requirements with OkGo posts and reports each result to the attached
 * RequireContract.View. attachView must be called before any request, because every callback calls
 * mview directly. Both requests send the user's token from AccountUtils. detachView cancels
 * requests for the context and then clears the view.
 */
package com.dorromex.meeting.ui.requirement;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.requirement.bean.RequireBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RequirePresenter implements RequireContract.Presenter {

    private Context mContext;
    private RequireContract.View mview;

    public   RequirePresenter (Context context){
        this.mContext = context;
    }


    @Override
    public void getRequireInfoList(int page, int type) {
        HttpParams params = new HttpParams();
        params.put("token",AccountUtils.getUserToken(mContext));
        // Page and type are sent exactly as given, since the view does its own page counting.
        params.put("p",page);
        params.put("type",type);
        OkGoRequest.post(UrlUtils.getrequireList,mContext,params,new JsonCallback<LazyResponse<List<RequireBean>>>( ){
            @Override
            public void onSuccess(Response<LazyResponse<List<RequireBean>>> response) {
                super.onSuccess(response);
                // The data is passed through unchanged. The view decides whether to replace or
                // append it. A refusal (such as a token no longer valid) carries no data: its
                // info is shown and the view gets onError.
                if (response.body().getData() != null) {
                    mview.getRequireListData(response.body().getData());
                } else {
                    ToastUtils.showShort(response.body().info);
                    mview.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<RequireBean>>> response) {
                super.onError(response);
                mview.onError();
            }
        });
    }

    @Override
    public void deletRequire(int type, String taskId) {
        HttpParams params = new HttpParams();
        params.put("token",AccountUtils.getUserToken(mContext));
        params.put("type",type);
        params.put("task_id",taskId);
        // Posts to deleteOutTime with the type and the task id, and the reply carries no data.
        OkGoRequest.post(UrlUtils.deleteOutTime,mContext,params,new JsonCallback<LazyResponse<Void>>( ){
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // Every onSuccess is reported as a deletion without reading the body.
                mview.deletSucess();
            }

            @Override
            public void onError(Response<LazyResponse<Void>> response) {
                super.onError(response);
                // Shares the view's onError with a failed load, so on the list screen it also
                // lowers page when page is above 1.
                mview.onError();
            }
        });

    }

    @Override
    public void attachView(@NonNull RequireContract.View view) {
        this.mview = view;
    }

    @Override
    public void detachView() {
        // Requests for the context are cancelled before the view reference is cleared.
        OkGo.getInstance().cancelTag(mContext);
        this.mview = null;
    }
}
