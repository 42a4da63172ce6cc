/*
 * Refreshes the locally cached user profile from the server. getMyInfo posts the stored token to
 * the personal-information endpoint. When a response with data arrives, it copies selected profile
 * fields onto the cached LoginBean, saves it, and posts an event. The request is asynchronous, so
 * the cache changes later in the callback, not by the time getMyInfo returns.
 */
package com.dorromex.meeting.util;

import android.content.Context;

import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.login.LoginBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class UserInfoUtils {

    public static void getMyInfo(final Context context) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        OkGoRequest.post(UrlUtils.personalInformation, context, params, new JsonCallback<LazyResponse<LoginBean>>() {

            @Override
            public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                super.onSuccess(response);
                // A missing body or missing data leaves the cache untouched and posts no event.
                if (null != response.body() && null != response.body().getData()) {
                    // Only the five fields below are overwritten; every other field on the cached
                    // bean keeps its stored value.
                    LoginBean loginBean = AccountUtils.getUser(context, null);
                    LoginBean profile = response.body().getData();
                    loginBean.setUser_nick_name(profile.getUser_nick_name());
                    loginBean.setUser_logo(profile.getUser_logo());
                    loginBean.setUser_logo_thumb(profile.getUser_logo_thumb());
                    loginBean.setUser_age(profile.getUser_age());
                    loginBean.setUser_sex(profile.getUser_sex());
                    AccountUtils.saveUserCache(context, loginBean);
                    // notify listeners that the cached user info was refreshed
                    EventBusUtils.post(new EventBusUtils.EventMessage<>(1000007));

                }
            }

            @Override
            public void onError(Response<LazyResponse<LoginBean>> response) {
                // Errors only reach the base callback; the cached user stays as it was.
                super.onError(response);
            }

        });
    }
}
