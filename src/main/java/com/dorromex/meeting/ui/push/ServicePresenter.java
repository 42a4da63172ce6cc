/*
 * Sends the service page's two POST requests and reports their outcomes to the attached view.
 * theSearch sends the form values along with the user token and a stored latitude and longitude,
 * and it closes the view when data comes back. getLimitInfo sends a type and an amount and passes
 * any nonzero status to the view. Both callbacks call mView, so a view must be attached through
 * attachView while responses can still arrive.
 */
package com.dorromex.meeting.ui.push;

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
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePresenter implements ServiceContract.Presenter {

    Context context;

    public ServicePresenter(Context context) {
        this.context = context;
    }

    /**
     * 现在搜
     */
    @Override
    public void theSearch(String serve_type_id, String subscription, String start_time, String end_time, int type, boolean sign, String user_pay_pwd,String demo,String address) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("serve_type_id", serve_type_id);
        params.put("subscription", subscription);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("type", type);
        params.put("user_pay_pwd", user_pay_pwd);
        params.put("demo", demo);
        params.put("address", address);
        // The boolean is sent as an integer: true becomes 1 and false becomes 0.
        if (sign) {
            params.put("sign", 1);
        } else {
            params.put("sign", 0);
        }

        // Sends whatever value was last stored under the keys "lat" and "lng" in the default MMKV
        // store.
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));

        // The response data is typed as a list of Void, so only whether data is present matters,
        // not what it contains.
        OkGoRequest.post(UrlUtils.theSearch, context, params, new JsonCallback<LazyResponse<List<Void>>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                super.onSuccess(response);
                // Success requires both a body and non-null data; the server's info text is shown
                // in either case when a body exists.
                if (response.body()!=null&&response.body().getData()!=null){
                    ToastUtils.showShort(response.body().info);
                    mView.finishView();
                }else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                    // The view gets onError both when data is empty and when the request itself
                    // fails.
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<Void>>> response) {
                super.onError(response);
                mView.onError();
            }
        });
    }

    @Override
    public void getLimitInfo(int type, String money) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        params.put("type", type);
        params.put("money", money);
        // The raw string is parsed by hand, so the status field can be read directly.
        OkGoRequest.post(UrlUtils.immediately, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 0 only shows the info text; any other status, such as 1, goes to
                    // mView.getLimitInfo(1).
                    if (jsonObject.optInt("status")==0){
                        ToastUtils.showShort(jsonObject.optString("info"));
                    }
                    else {
                        mView.getLimitInfo(jsonObject.optInt("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    ServiceContract.View mView;

    @Override
    public void attachView(@NonNull ServiceContract.View view) {
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }
}
