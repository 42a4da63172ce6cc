/*
 * Checks how WXEntryActivity reacts to responses from WeChat, using an Intent built by the WeChat
 * SDK's own channel. A granted sign-in stores the code under wx_code in MMKV and finishes. A
 * denied one shows the failure toast, returns RESULT_CANCELED and stores nothing. A share result
 * only finishes. Both fromWeChat overloads end in the BaseResp one, which also asserts that the
 * Intent targets the package's wxapi name and that this name resolves to WXEntryActivity.
 */
package com.dorromex.meeting.ui.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What WeChat hands to <package>.wxapi.WXEntryActivity, read by the real WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aGrantedSignInKeepsTheCode() {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-1")).setup().get();
        assertEquals("wx-code-1", MMKV.defaultMMKV().decodeString("wx_code"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aDeniedSignInIsCancelled() {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null)).setup().get();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(entry).getResultCode());
        assertTrue(entry.isFinishing());
        // A denied response carries no code, so wx_code must stay unset.
        assertEquals(null, MMKV.defaultMMKV().decodeString("wx_code"));
    }

    @Test
    public void aShareResultJustCloses() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(shared)).setup().get();
        assertTrue(entry.isFinishing());
        // A share response is not a sign-in, so wx_code must stay unset here too.
        assertEquals(null, MMKV.defaultMMKV().decodeString("wx_code"));
    }

    /** The Intent WeChat sends back after a sign-in request. */
    private static Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login";
        return fromWeChat(resp);
    }

    /** The Intent WeChat sends back with this result, made with the SDK's own channel and aimed at the alias. */
    private static Intent fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // send reports success and starts the Intent through the application, which is why the
        // Intent is then read from the application's shadow.
        assertTrue(MMessageActV2.send(app, args));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", sent.getComponent().getClassName());
        // The SDK addresses the activity by the name derived from the package. Resolving that name
        // must give WXEntryActivity as its targetActivity, so the name is an alias for the class
        // in this package.
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(sent, 0).activityInfo.targetActivity);
        return sent;
    }
}
