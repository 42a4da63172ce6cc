// Stand-in for the QQ SDK's Tencent entry class (com.tencent.tauth): QQ sign-in/share. QQ is never
// installed here, so shareToQQ reports an error saying so. Own code, written from the app's callers
// (MainActivity, InviteActivity: createInstance(appId, Context), shareToQQ(Activity, Bundle, IUiListener),
// onActivityResult(int, int, Intent)).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** QQ is not on this device: the listener gets onError. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ未安装", "QQ is not installed (app id " + mAppId + ")"));
        }
    }

    /** No QQ screen is ever started, so no result belongs to it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
