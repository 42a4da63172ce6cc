/*
 * Sends a new dynamic post to the server and reports the outcome to the attached view. post_update
 * puts the text, type, video and photo values, the stored token and the stored location into form
 * parameters and posts them. The response's status field decides between finishView and onError.
 * attachView must come before a request and detachView after its response, because the callback
 * uses mView as it stands when the answer arrives.
 */
package com.dorromex.meeting.ui.push;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDynamicPresenter implements PushDynamicContract.Presenter {
    PushDynamicContract.View mView;
    Context context;

    public PushDynamicPresenter(Context context){
        this.context = context;
    }
    @Override
    public void post_update(String content, String type, String videoThumb, String videoUrl,String photo) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("community_content", content);
        params.put("community_type", type);
        params.put("community_video_thumb", videoThumb);
        params.put("community_video_url", videoUrl);
        params.put("photo",photo);
        // lat and lng are read from the default MMKV store and sent as whatever was stored under
        // those keys.
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post(UrlUtils.post_update, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject result = new JSONObject(response.body());
                    // optInt gives 0 when status is missing, so a body like {"info":"x"} takes the
                    // onError branch. A body that is not JSON ends in the catch, and the view
                    // hears nothing.
                    if (result.optInt("status") == 1) {
                        ToastUtils.showShort(result.optString("info"));
                        mView.finishView();
                    } else {
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull PushDynamicContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
