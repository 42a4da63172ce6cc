/*
 * Sends the two network requests behind the add-or-edit skill screen and reports results to an
 * attached AddSkillContract.View. getData loads one existing skill by id and hands the parsed bean
 * to show. post submits the form fields and ends in either success or onError. Server and network
 * messages are shown as short toasts along the way. The view is held in a field set by attachView
 * and cleared by detachView, so attachView has to run before either request, because the callbacks
 * read that field when the response arrives.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSkillPresenter implements AddSkillContract.Presenter {
    /**
     * Context handed to every OkGoRequest.post call and kept for the presenter's lifetime.
     */
    Context context;
    AddSkillContract.View mView;

    public AddSkillPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getData(String token, String id) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        OkGoRequest.post(UrlUtils.getSkillDetails, context,
                params, new JsonCallback<LazyResponse<AddSkillBean>>() {
                    @Override
                    public void onError(Response<LazyResponse<AddSkillBean>> response) {
                        super.onError(response);
                        ToastUtils.showShort( response.message());
                        mView.onError();
                    }

                    @Override
                    public void onSuccess(Response<LazyResponse<AddSkillBean>> response) {
                        super.onSuccess(response);
                        // A body whose data is null goes to the else branch, for example a reply
                        // carrying only status and info. There the info is toasted when a body
                        // exists, and the view gets onError instead of show.
                        if (response.body() != null && response.body().getData() != null) {
                            mView.show(response.body().getData());
                        } else {
                            if (response.body() != null) {
                                ToastUtils.showShort( response.body().info);
                            }
                            mView.onError();
                        }
                    }
                });
    }

    @Override
    public void post(String token, String serve_type_id, String
            serve_type_name, List<String> serve_img, String serve_video, String service_details, String service_money, int type, String speech_sounds) {
        // Joins the image list into one comma-separated field: ["a.jpg","b.jpg"] becomes
        // "a.jpg,b.jpg" and an empty list becomes "". A null list throws NullPointerException in
        // the loop.
        StringBuilder serve_img2=new StringBuilder();
        for (String img : serve_img) {
            // The comma goes before every element except the first, so the result has no leading
            // or trailing separator.
            if (serve_img2.length()>0){
                serve_img2.append(",");
            }
            serve_img2.append(img);
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("serve_type_id", serve_type_id);
        httpParams.put("serve_type_name", serve_type_name);
        httpParams.put("serve_img", serve_img2.toString());
        httpParams.put("serve_video", serve_video);
        httpParams.put("service_details", service_details);
        httpParams.put("service_money", service_money);
        httpParams.put("type", type);
        httpParams.put("speech_sounds", speech_sounds);
        OkGoRequest.post(UrlUtils.addSpecial, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when "status" is missing or not numeric, so such replies
                    // take the failure branch.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        ToastUtils.showShort( jsonObject.optString("info"));
                        mView.success();
                    } else {
                        ToastUtils.showShort( jsonObject.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort( response.message());
                mView.onError();
            }
        });
    }

    @Override
    public void attachView(@NonNull AddSkillContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
