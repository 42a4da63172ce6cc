/*
 * Sends the complaint as an OkGo POST and maps the JSON reply onto view callbacks: status 1 calls
 * onsucess, and any other status, a parse failure or a network error calls onError. The server's
 * info or error message is toasted in each of those cases. attachView must come before
 * submitShensu, because the callbacks call mview. detachView cancels requests tagged with the
 * context and drops the view.
 */
package com.dorromex.meeting.ui.requirement.shensu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShensuPresenter implements ShensuContract.Presenter {

    private ShensuContract.View mview;
    private Context mContext;

    public ShensuPresenter(Context mContext) {

        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull ShensuContract.View view) {
        mview = view;
    }

    @Override
    public void detachView() {
        // Cancels OkGo requests tagged with the context, the same context handed to
        // OkGoRequest.post.
        OkGo.getInstance().cancelTag(mContext);
        mview = null;
    }

    @Override
    public void submitShensu(String ivitedUserId, String ordreId, String contnet, String photo, int type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(mContext));
        params.put("complaint_user_id", ivitedUserId);
        params.put("content", contnet);
        params.put("id", ordreId);
        params.put("type", type);
        // An empty or null photo string means no images, so the parameter is left out rather than
        // sent blank.
        if (!TextUtils.isEmpty(photo)) {
            params.put("photo", photo);
        }
        OkGoRequest.post(UrlUtils.complianUrl, mContext, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Any status other than 1 counts as failure; optInt returns 0 when the field
                    // is missing.
                    if (object.optInt("status") == 1) {
                        ToastUtils.showShort(object.optString("info"));
                        mview.onsucess();
                    } else {
                        ToastUtils.showShort(object.optString("info"));
                        mview.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mview.onError();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(response.message());
                mview.onError();
            }
        });

    }


}
