/*
 * Fetches one page of notices by posting the token and page number to the push-list address, then
 * reports back to the attached view. A successful response with data calls showPushList. Every
 * other outcome shows a toast where there is text for one and calls the view's onError. attachView
 * must come before get_push_list, because both callbacks call mView directly.
 */
package com.dorromex.meeting.ui.home.notice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class NoticePresenter implements NoticeContract.Presenter {
    /**
     * Set by attachView and set back to null by detachView.
     */
    NoticeContract.View mView;
    Context context;

    public NoticePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void get_push_list(String token, int p) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("p", p);
        OkGoRequest.post(UrlUtils.get_push_list, context, params, new JsonCallback<LazyResponse<List<NoticeBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<NoticeBean>>> response) {
                super.onSuccess(response);
                // A body carrying data goes to the view. Otherwise the server's info text, if a
                // body came, is toasted and the view gets onError.
                if (response.body() != null && response.body().getData() != null)
                    mView.showPushList(response.body().getData());
                else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<NoticeBean>>> response) {
                super.onError(response);
                // Shows the response's message text, then lets the view stop its loading
                // indicators.
                ToastUtils.showShort(response.message());
                mView.onError();
            }
        });
    }

    @Override
    public void attachView(@NonNull NoticeContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
