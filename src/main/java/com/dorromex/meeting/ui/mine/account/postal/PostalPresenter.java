/*
 * Submits the final withdrawal request with token, amount and pay password to
 * UrlUtils.withdrawCash and reports the outcome to the view stored by attachView. Every parsed
 * reply's info text is toasted first; status 1 then calls postalSuccess and anything else calls
 * onError.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PostalPresenter implements PostalContract.Presenter {
    PostalContract.View mView;
    Context context;
    public PostalPresenter(Context context){
        this.context = context;
    }

    @Override
    public void postal(String token, String money, String payPwd) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("apply_money", money);
        params.put("user_pay_pwd", payPwd);
        OkGoRequest.post(UrlUtils.withdrawCash, context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtils.showShort(jsonObject.optString("info"));
                    // optInt gives 0 when status is missing, which falls to default and onError.
                    switch (jsonObject.optInt("status")){
                        case 1:
                            mView.postalSuccess();
                            break;
                        default:
                            mView.onError();
                            break;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtils.showShort("网络错误,请重试");
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull PostalContract.View view) {
        // Stores the view the response callbacks report to; detachView sets it back to null.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

}
