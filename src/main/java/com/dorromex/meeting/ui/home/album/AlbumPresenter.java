/*
 * Loads album data with a POST to the moreAlbums endpoint and passes the result to the attached
 * view. A body that carries data goes to showdata. A failed request, or a body without data, shows
 * a toast and calls onEmpty. attachView must run before getData, because both callbacks read mView
 * when they fire.
 */
package com.dorromex.meeting.ui.home.album;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AlbumPresenter implements AlbumContract.Presenter{

   AlbumContract. View mView;
    Context context;

    public AlbumPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull AlbumContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getData(String token, String id) {
        HttpParams params = new HttpParams();
        params.put("token",token);
        params.put("id",id);
        // The context goes with the request; the callback runs once the response or the error
        // arrives.
        OkGoRequest.post(UrlUtils.moreAlbums, context, params, new JsonCallback<LazyResponse<AlbumBean>>() {

            @Override
            public void onError(Response<LazyResponse<AlbumBean>> response) {
                super.onError(response);
                // The toast shows the message of the exception stored on the failed response.
                ToastUtils.showShort(response.getException().getMessage());
                mView.onEmpty();
            }

            @Override
            public void onSuccess(Response<LazyResponse<AlbumBean>> response) {
                super.onSuccess(response);
                // Both checks are needed, because a parsed body can still hold no data object;
                // either gap takes the empty path.
                if (response.body() != null && response.body().getData() != null) {
                    mView.showdata(response.body().getData());
                }  else {
                    ToastUtils.showShort(response.message());
                    mView.onEmpty();
                    }
            }
        });
    }

    @Override
    public void upLoad(String token, List<Uri> bitmaps) {
    }

    @Override
    public void detachView() {
        // Clears the view set by attachView.
        this.mView = null;
    }
}
