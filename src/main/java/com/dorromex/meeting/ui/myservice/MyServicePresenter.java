/*
 * Sends four kinds of POST request through OkGoRequest.post and reports each outcome back to the
 * attached view. A caller must attach a view with attachView before starting a request, because
 * every callback calls mView directly; detachView sets it back to null. The two list requests
 * decode into LazyResponse<MyServiceBean> and pass its data to show. The confirmation request
 * parses the raw JSON text itself, and the delete request decodes a LazyResponse<Void> and judges
 * only its status. Every failure path ends in the view's onError, many of them after a short
 * toast.
 */
package com.dorromex.meeting.ui.myservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyServicePresenter implements MyServiceContract.Presenter {
    /**
     * Target of every callback; it is null between detachView and the next attachView.
     */
    MyServiceContract.View mView;
    /**
     * Passed to each OkGoRequest.post, and in deletRequire also to AccountUtils to read the token.
     */
    Context context;

    public MyServicePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull MyServiceContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getData(String token, int p, String lng, String lat, String serve_type_id, String user_sex, String distance, String serve) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("p", p);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("serve_type_id", serve_type_id);
        params.put("user_sex", user_sex);
        params.put("distance", distance);
        params.put("serve", serve);
        OkGoRequest.post(UrlUtils.serviceHall, context, params, new JsonCallback<LazyResponse<MyServiceBean>>() {
            @Override
            public void onError(Response<LazyResponse<MyServiceBean>> response) {
                super.onError(response);
                // response.message() carries the failure text from the network layer; it is shown
                // before the view is told.
                ToastUtils.showShort(response.message());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<MyServiceBean>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().getData() != null) {
                    mView.show(response.body().getData());
                } else {
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void getData2(String token, int p, String lng, String lat, int type) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", type);

        params.put("lng", lng);
        params.put("lat", lat);
        params.put("p", p);
        OkGoRequest.post(UrlUtils.myServeOrder, context, params, new JsonCallback<LazyResponse<MyServiceBean>>() {
            @Override
            public void onError(Response<LazyResponse<MyServiceBean>> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<MyServiceBean>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().getData() != null) {
                    mView.show(response.body().getData());
                } else {
                    // When the server answered but sent no data, its info text is shown as the
                    // reason; a null body leaves nothing to show.
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void affirm(String token, String id) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        OkGoRequest.post(UrlUtils.affirm, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.optInt("status") == 1) {
                        mView.affirmSuccess();
                    } else {
                        ToastUtils.showShort(json.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not a JSON object; a fixed message is shown instead
                    // of the server's info.
                    ToastUtils.showShort("网络错误,请重试");
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                mView.onError();
            }
        });
    }

    @Override
    public void deletRequire(int type, String orderId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("type", type);
        params.put("order_id", orderId);
        OkGoRequest.post(UrlUtils.deleteOutTime, context, params, new JsonCallback<LazyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().status == 1) {
                    mView.deleteSuccess();
                } else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<Void>> response) {
                super.onError(response);
                // Unlike the other error callbacks, this one shows no toast.
                mView.onError();
            }
        });
    }

}
