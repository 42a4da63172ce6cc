/*
 * Fetches one page of comments for an id by posting the token, page number and id to the
 * more-appraise address, then reports back to the attached view. A body with data goes to
 * showComment. A failed request toasts the response message. Every failure path ends in the view's
 * onError, so its loading indicators stop. attachView must come before moreAppraise, because the
 * callbacks call mView directly.
 */
package com.dorromex.meeting.ui.home.personal;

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

import java.util.List;

public class MoreCommentPresenter implements MoreCommentContract.Presenter {
    /**
     * Set by attachView and set back to null by detachView.
     */
    MoreCommentContract.View mView;
    Context context;

    public MoreCommentPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull MoreCommentContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void moreAppraise(String token,String id, int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("p", p);
        // The id picks whose comments are returned, and p picks which page of them.
        params.put("id", id);
        OkGoRequest.post(UrlUtils.moreAppraise, context, params, new JsonCallback<LazyResponse<List<CommentBean>>>() {
            @Override
            public void onError(Response<LazyResponse<List<CommentBean>>> response) {
                super.onError(response);
                // Toasts the response's message text before the view is told of the failure.
                ToastUtils.showShort(response.message());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<List<CommentBean>>> response) {
                super.onSuccess(response);
                // Only a body with non-null data reaches showComment. Otherwise the server's info
                // text, if a body came, is toasted.
                if (response.body() != null && response.body().getData() != null) {
                    mView.showComment(response.body().getData());
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }
        });
    }
}
