/*
 * Sends the two requests behind the post list and reports the results to the attached view.
 * getData posts the page, the friend id, the stored token and the lat and lng values read from the
 * default MMKV store. The parsed list goes to showData. delete posts the token and the post id,
 * parses the reply by hand, toasts its info text and reports success or failure. Both callbacks
 * call mView directly, so attachView must run before any request is sent.
 */
package com.dorromex.meeting.ui.mine.dynamic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.home.moredynamic.DynamicBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDynamicPresenter implements MyDynamicContract.Presenter {
   /**
    * The context is passed to every OkGoRequest.post call and used to read the stored token.
    */
   Context context;
    MyDynamicContract.View mView;

    public MyDynamicPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull MyDynamicContract.View mView) {
        this.mView=mView;
    }

    @Override
    public void detachView() {
        mView=null;
    }

    @Override
    public void delete(String token, String community_id) {
        HttpParams params = new HttpParams();
        params.put("token",token);
        params.put("community_id", community_id);
        OkGoRequest.post(UrlUtils.post_delete, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    ToastUtils.showShort(object.optString("info"));
                    // Only status 1 counts as a successful delete. Any other value, including a
                    // missing field that optInt reads as 0, goes to onError.
                    if (object.optInt("status")==1){
                        mView.deleteSuccess();
                    }else{
                        mView.onError();
                    }
                } catch (JSONException e) {
                    // An unparseable body is only logged, so the view gets neither deleteSuccess
                    // nor onError.
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void getData(String token, String friend_id, int p) {
        HttpParams params = new HttpParams();
        // the token is read from the stored account, not from the argument
        params.put("token",AccountUtils.getUserToken(context));
        params.put("p", p);
        params.put("friend_id", friend_id);
        MMKV mmkv=MMKV.defaultMMKV();
        params.put("lat", mmkv.decodeString("lat"));
        params.put("lng", mmkv.decodeString("lng"));
        OkGoRequest.post(UrlUtils.details, context, params, new JsonCallback<LazyResponse<List<DynamicBean>>>() {
            @Override
            public void onError(Response<LazyResponse<List<DynamicBean>>> response) {
                // A failed request shows the response message as a toast before notifying the
                // view.
                super.onError(response);
                ToastUtils.showShort( response.message());
                mView.onError();
            }

            @Override
            public void onSuccess(Response<LazyResponse<List<DynamicBean>>> response) {
                super.onSuccess(response);

                // A missing body or missing data goes to onError. A non-null empty list still
                // reaches showData, which passes it on to onEmpty.
                if (response.body() != null && response.body().getData() != null ) {
                    mView.showData(response.body().getData());
                } else {
                    ToastUtils.showShort( response.body().info);
                    mView.onError();
                }
            }
        });

    }



}
