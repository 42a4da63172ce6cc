/*
 * Registers three accounts through the real registration endpoint over OkHttp, two with the Me-tab
 * user's recommend code and one without. It then checks the invite screen's count and reward
 * totals and the link shared to WeChat moments, which must load a page that contains the code.
 */
package com.dorromex.meeting.ui.mine.invite;

import android.os.Looper;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.ui.mine.MeTab;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void showsTheRewardsOfInvitationsAndSharesTheServersLink() throws Exception {
        MeTab me = MeTab.open();
        String code = me.user.str("user_self_recommend_code");
        // Only the two sign-ups that carry the code count. At 5.00 each, "2人" earns 10.00, which
        // also appears in the user's cash_balance.
        register(code);
        register(code);
        register("");

        InviteActivity invite = me.click(R.id.ll_yaoqing, InviteActivity.class);
        assertEquals("邀请好友成功一名奖励5.00元", text(invite, R.id.tv_num));
        assertEquals("2人", text(invite, R.id.tv_tudi));
        assertEquals("10.00", text(invite, R.id.tv_jiangli));
        assertEquals("10.00", me.user.str("cash_balance"));

        invite.findViewById(R.id.tv_shoutu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(invite.sharePop.isShowing());
        // The QQ option is only checked to close the share popup.
        invite.sharePop.getContentView().findViewById(R.id.tv_qq).performClick();
        assertFalse(invite.sharePop.isShowing());

        invite.findViewById(R.id.tv_shoutu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(invite.sharePop.isShowing());
        invite.sharePop.getContentView().findViewById(R.id.tv_wx_circle).performClick();
        // The moments option fills the WeChat request. Its link is the server base plus the invite
        // path and the code, and its description ends with the code.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, invite.req.scene);
        String link = ((WXWebpageObject) invite.req.message.mediaObject).webpageUrl;
        assertEquals(Backend.server().base() + "/Home/Index/invite?recommend_code=" + code, link);
        assertTrue(invite.req.message.description.endsWith(code));
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            assertTrue(page.body().string().contains(code));
        }
    }

    /** Someone registers, with the inviter's recommend code or none. */
    private static void register(String code) throws Exception {
        // Each call uses a fresh phone and sends it a code of type "0" through the store. It posts
        // that code with the form, and the JSON reply must contain "status":1.
        String phone = TestUsers.newPhone();
        Backend.store().sendCode(phone, "0");
        FormBody form = new FormBody.Builder().add("user_phone", phone).add("user_password", "123456")
                .add("verification_code", Backend.store().lastCode(phone, "0")).add("user_recommend_code", code).build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.server().base() + "/User/Public/post_register").post(form).build()).execute()) {
            assertTrue(r.body().string().contains("\"status\":1"));
        }
    }
}
