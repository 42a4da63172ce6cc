/*
 * Fetches another user's profile for the personal-detail screen and sends follow and blacklist
 * changes. Each change is a POST built from the stored user token plus one or two ids. Every
 * request goes through OkGoRequest.post with a JsonCallback, and the reply is passed to the
 * attached view or shown as a toast. The callbacks read the view reference when the reply arrives,
 * so attachView has to run before any request is made.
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

public class PersonalDeatilPresenter implements PersonalDeatilContract.Presenter {

    /**
     * Receives results. It is set by attachView and cleared by detachView, and it is read when a
     * response arrives rather than when the request is sent.
     */
    PersonalDeatilContract.View mView;

    /**
     * Used for the token lookup, the request and each callback.
     */
    Context context;

    public PersonalDeatilPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull PersonalDeatilContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getUserInfoOne(String friendId) {
        HttpParams params = new HttpParams();
        // The token is read from AccountUtils on each call rather than kept in the presenter.
        params.put("token", AccountUtils.getUserToken(context));
        // The friend id goes under the key "firend_id", spelled exactly as written here.
        params.put("firend_id", friendId);
        OkGoRequest.post(UrlUtils.getUserInfoOne, context, params, new JsonCallback<LazyResponse<UserInfoOne>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<UserInfoOne>> response) {
                super.onSuccess(response);
                // The profile is shown only when both the body and its data are present; otherwise
                // the server's info text of a body that came is shown as a toast.
                if (response.body() != null && response.body().getData() != null) {
                    mView.showUserInfoOne(response.body().getData());
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as getUserInfoOne, posting a token and one id, but the data goes to
     * showUserInfoTwo.
     */
    @Override
    public void getUserInfoTwo(String serveId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        // For this endpoint the service id goes under the key "id".
        params.put("id", serveId);
        OkGoRequest.post(UrlUtils.getUserInfoTwo, context, params, new JsonCallback<LazyResponse<UserInfoTwo>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<UserInfoTwo>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().getData() != null) {
                    mView.showUserInfoTwo(response.body().getData());
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                }
            }
        });
    }

    /**
     * One method serves both adding and removing a follow. No direction is sent, only
     * other_user_id, and the data string of the reply is passed to success.
     */
    @Override
    public void addDelFollow(String other_user_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("other_user_id", other_user_id);
        OkGoRequest.post(UrlUtils.addDelFollow, context, params, new JsonCallback<LazyResponse<String>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<String>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().getData() != null) {
                    mView.success(response.body().getData());
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                }
            }
        });
    }

    /**
     * The contract calls the second parameter status, while here it is type. It is sent as the
     * integer field "type", with the target user under "to_user_id".
     */
    @Override
    public void setFriendBlack(String toUserId, int type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("to_user_id", toUserId);
        params.put("type", type);
        // The reply data is declared as a list but is never read, since only info is shown.
        OkGoRequest.post(UrlUtils.setFriendBlack, context, params, new JsonCallback<LazyResponse<List<Void>>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                super.onSuccess(response);
                // Both branches show the info text of a body that came, so the toast appears whether
                // or not data came back.
                if (response.body() != null && response.body().getData() != null) {
                    ToastUtils.showShort(response.body().info);
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                }
            }
        });

    }

}
