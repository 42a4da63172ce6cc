/*
 * Requests a payment order from the server for the chosen channel and passes the result to the
 * attached view. The Alipay request parses the raw JSON itself and hands over its data string,
 * while the WeChat request decodes straight into a WXBean. On a failed status, a parse error or a
 * missing payload, a message may be shown and view.onError closes the dialog. attachView must run
 * before any response arrives, since every callback calls view directly.
 */
package com.dorromex.meeting.ui.pay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter implements PayContract.Presenter {
    PayContract.View view;
    Context context;

    public PayPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull PayContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void doAliPay(String token, PayBean bean) {
        String url = UrlUtils.doalipay;
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_amount", bean.getOrder_amount());

        // good_id is added only when type equals "2".
        if(bean.getType().equals("2")) {
            params.put("good_id",bean.getGood_id());

        }
        params.put("type",bean.getType());
        OkGoRequest.post(url, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt yields 0 for a missing status, so only an explicit 1 counts as
                    // success; the data string goes unchanged to the Alipay SDK.
                    int status = jsonObject.optInt("status");
                    if(status == 1) {

                        String s = jsonObject.optString("data");
                        view.aliPay(s);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        view.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    view.onError();
                }


            }
        });

    }

    @Override
    public void doWeChatPay(String token, PayBean bean) {
        String url = UrlUtils.dopay;
        HttpParams params = new HttpParams();
        params.put("token",token);
        // Unlike the Alipay request, good_id is sent here whenever it is non-null, whatever the
        // type.
        if(bean.getGood_id() !=null) {
            params.put("good_id",bean.getGood_id());
        }
        params.put("type",bean.getType());
        params.put("order_amount",bean.getOrder_amount());
        OkGoRequest.post(url, context, params, new JsonCallback<LazyResponse<WXBean>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<LazyResponse<WXBean>> response) {
                // On a network or decode failure the base callback runs first, then the view
                // closes its dialog.
                super.onError(response);
                view.onError();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LazyResponse<WXBean>> response) {
                super.onSuccess(response);
                // A null data field counts as failure, and the response message is toasted
                // instead.
                WXBean bean = response.body().getData();
                if (bean != null) {
                    view.wxPay(bean);
                } else {
                    ToastUtils.showShort(response.message());
                    view.onError();
                }
                Log.d("wxpay", "onSuccess: " + bean);
            }
        });

    }
}
