/*
 * Checks the review text, then posts token, content, order id and grade to the evaluation URL, and
 * reports the result to the attached view. A JSON reply with status 1 leads to onsucess. Any other
 * status, an unparsable body or a request failure leads to onError.
 */
package com.dorromex.meeting.ui.requirement.evaluate;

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

public class EvaluatePresenter implements EvaluateContract.Presenter {

    private Context mContext;
    private EvaluateContract.View mview;

    public EvaluatePresenter(Context context){
     this.mContext = context;
    }

    @Override
    public void attachView(@NonNull EvaluateContract.View view) {
        mview = view;
    }

    @Override
    public void detachView() {
        // Cancels pending requests tagged with the context before clearing the view reference.
        OkGo.getInstance().cancelTag(mContext);
        mview = null;
    }


    @Override
    public void submitEvaluate(String id, String content, int grade) {
        // True for null or "". Because the activity trims its input, whitespace-only text such as
        // "   " arrives as "" and is rejected here. onEmpty lets the view close its progress
        // dialog.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入您的评价");
            if (mview != null) {
                mview.onEmpty();
            }
            return;
        }
        HttpParams params = new HttpParams();
        // The user's stored token goes with every submission.
        params.put("token", AccountUtils.getUserToken(mContext));
        params.put("content", content);
        params.put("id", id);
        params.put("grade", grade);

        OkGoRequest.post(UrlUtils.elauateUrl, mContext, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());


                    // Only status 1 counts as success. The server's info text is toasted in both
                    // branches.
                    if (jsonObject.optInt("status") == 1) {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mview.onsucess();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("info"));
                        mview.onError();
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON is handled as a failure.
                    e.printStackTrace();
                    mview.onError();

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failure: the response message is toasted and the view is told to
                // stop waiting.
                super.onError(response);
                ToastUtils.showShort(response.message());
                mview.onError();
            }
        });
    }
}
