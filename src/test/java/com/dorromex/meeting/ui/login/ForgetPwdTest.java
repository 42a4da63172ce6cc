/*
 * Checks password reset, reached from the login screen. openWithCode goes from login to the reset
 * screen, asks for a code for the phone and types the code that the store recorded. The tests then
 * type a new password twice and press the button. Matching passwords send the app back to login,
 * after which the old password fails and the new one logs in. Mismatched passwords give a toast
 * and leave the stored password as it was. A code request under Backend.failing must not leave the
 * progress dialog showing.
 */
package com.dorromex.meeting.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorromex.meeting.ui.login.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password, reached from the login screen: a code with code_type 1, then post_reset_password type 1. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "oldpass1");
        Activity forget = openWithCode(phone);
        type(forget, R.id.edt_pwd, "newpass1");
        type(forget, R.id.edt_pwd2, "newpass1");
        forget.findViewById(R.id.tv_login).performClick();
        Backend.settle();
        // The next activity is read from the application's shadow, and it must be LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // never_use is set before the login screen is built, as in LoginTest's refused-login test.
        MMKV.defaultMMKV().encode("never_use", "1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_userName, phone);
        type(login, R.id.edt_pwd, "oldpass1");
        login.findViewById(R.id.tv_login).performClick();
        Backend.settle();
        // The old password must save no user info, which shows the reset took effect.
        assertNull(MMKV.defaultMMKV().decodeString("userInfo"));
        TestUsers.login(phone, "newpass1");
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "oldpass1");
        Activity forget = openWithCode(phone);
        type(forget, R.id.edt_pwd, "newpass1");
        type(forget, R.id.edt_pwd2, "newpass2");
        forget.findViewById(R.id.tv_login).performClick();
        Backend.settle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The stored password must still be the old one, so the refused reset changed nothing.
        assertEquals("oldpass1", Backend.store().userByPhone(phone).str("password"));
    }

    @Test
    public void aFailedCodeRequestDismissesTheDialog() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.edt_phoneNumber, TestUsers.newPhone());
        Backend.failing(UrlUtils.post_sent_message_forgot_password, () -> {
            forget.findViewById(R.id.tv_getCode).performClick();
            Backend.settle();
        });
        // progressDialog is read straight from the activity's field, and it must be dismissed
        // after the failed request.
        assertFalse(forget.progressDialog.isShowing());
    }

    /** From the login screen to the reset screen; types the phone, asks for the code and types it. */
    private static Activity openWithCode(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgetPwd).performClick();
        // The intent that login started is reused to build the reset screen, so the screen gets
        // whatever extras login passed.
        Intent intent = shadowOf(login).getNextStartedActivity();
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        type(forget, R.id.edt_phoneNumber, phone);
        forget.findViewById(R.id.tv_getCode).performClick();
        Backend.settle();
        // Code type "1" matches the reset flow; the assertion ends the test with a clear message
        // if no code was recorded.
        String code = Backend.store().lastCode(phone, "1");
        assertNotNull("code sent", code);
        type(forget, R.id.edt_code, code);
        return forget;
    }
}
