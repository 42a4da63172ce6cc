/*
 * Performs the skill list's network calls and turns each reply into a View callback. getData
 * parses one page into SkillBean objects and calls show, or onError when data is missing.
 * delSkill, editSkillState and followOrDelete read a raw JSON reply and call success on status 1,
 * or onError otherwise. checked asks the server about one skill and, on status 1, passes its info
 * text and the same id back so the screen can confirm before editing. Every callback uses the view
 * stored by attachView, so that view must be attached before any call.
 */
package com.dorromex.meeting.ui.mine.skill;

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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SkillPresenter implements SkillContract.Presenter {
    Context context;
    SkillContract.View mView;

    public SkillPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getData(String token, int page) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // The page index starting at 1 goes out under the key "p".
        params.put("p", page);
        OkGoRequest.post(UrlUtils.getSkillList, context,
                params, new JsonCallback<LazyResponse<List<SkillBean>>>() {
                    @Override
                    public void onError(Response<LazyResponse<List<SkillBean>>> response) {
                        super.onError(response);
                        ToastUtils.showShort( response.message());
                        // Logs the failure's exception message under the tag "www" alongside the
                        // toast.
                        Log.e("www",response.getException().getMessage());
                        mView.onError();
                    }

                    @Override
                    public void onSuccess(Response<LazyResponse<List<SkillBean>>> response) {
                        super.onSuccess(response);
                        // A null body or null data counts as failure: the server's info is toasted
                        // when a body exists, and the screen gets onError, which stops its loading
                        // indicators.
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
    public void followOrDelete(String token, String other_user_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("other_user_id", other_user_id);
        OkGoRequest.post(UrlUtils.addDelFollow, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt gives 0 for a missing status, so anything but an explicit 1 is a
                    // failure; the info text is toasted either way.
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
        });
    }

    @Override
    public void delSkill(String token, String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("id", id);
        OkGoRequest.post(UrlUtils.delSkill, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Same status rule as followOrDelete: only status 1 leads to success and a
                    // reload from page 1.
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
        });
    }

    @Override
    public void editSkillState(String token, String id, int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("id", id);
        // type is passed through unchanged from the activity: 0 when the checkbox is checked and 1
        // when it is cleared.
        httpParams.put("type", type);
        OkGoRequest.post(UrlUtils.editSkillState, context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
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
        });
    }

    @Override
    public void checked(String token, String id) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        OkGoRequest.post(UrlUtils.getSkillState, context,
                params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // On status 1 no toast is shown; the info text becomes the confirm
                            // dialog's message instead.
                            if (status == 1) {
                                // Returns the id that was sent, so the activity opens the edit
                                // screen with the same serve_type_id it queried.
                                mView.checked(jsonObject.optString("info"), id);
                    } else {
                        ToastUtils.showShort( jsonObject.optString("info"));
                        mView.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull SkillContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
