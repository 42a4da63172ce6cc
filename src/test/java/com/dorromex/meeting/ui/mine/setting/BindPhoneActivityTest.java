/*
 * Robolectric tests of changing the bound phone number from settings, with a code of type 3 sent
 * to the new number. The first test shows that after the change the local account holds the new
 * number, the old number maps to no user, and the same user id logs in with the new number. The
 * second test covers three refusals: a failed code request, a number already registered, and a
 * wrong code. After all three the stored phone is unchanged.
 */
package com.dorromex.meeting.ui.mine.setting;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J18: changing the bound phone with a code (code_type 3) sent to the new phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void newPhoneLogsIn() {
        Row user = TestUsers.loggedIn();
        String old = user.str("user_phone");
        // A fresh number that no user holds yet.
        String phone = TestUsers.newPhone();
        BindPhoneActivity screen = Screens.click(Screens.settings(), R.id.ll_shoujihao, BindPhoneActivity.class);
        Screens.type(screen, R.id.edt_phoneNumber, phone);
        screen.findViewById(R.id.tv_code).performClick();
        Backend.settle();
        // The code the backend issued to the new number with code_type 3, read back from the
        // store.
        Screens.type(screen, R.id.edt_code, Backend.store().lastCode(phone, "3"));
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();

        assertTrue(screen.isFinishing());
        assertFalse(screen.progressDialog.isShowing());
        // The account cached on the device must carry the new number as well as the server row.
        assertEquals(phone, AccountUtils.getUser(screen, null).getUser_phone());
        assertNull(Backend.store().userByPhone(old));
        // The password stays 123456, the one the test users are created with, so only the phone
        // changes.
        assertEquals(user.str("id"), TestUsers.login(phone, "123456").str("id"));
    }

    @Test
    public void takenPhoneOrWrongCodeIsRefused() {
        Row user = TestUsers.loggedIn();
        String taken = TestUsers.newPhone();
        TestUsers.create(taken, "123456");
        BindPhoneActivity screen = Screens.click(Screens.settings(), R.id.ll_shoujihao, BindPhoneActivity.class);
        Screens.type(screen, R.id.edt_phoneNumber, taken);
        // Backend.failing makes the code-sending endpoint fail for this one click; the progress
        // dialog must still be dismissed afterwards.
        Backend.failing(UrlUtils.post_sent_message_forgot_password, () -> {
            screen.findViewById(R.id.tv_code).performClick();
            Backend.settle();
        });
        assertFalse(screen.progressDialog.isShowing());
        // Outside the failing block the same click succeeds, so a code does reach the taken
        // number.
        screen.findViewById(R.id.tv_code).performClick();
        Backend.settle();
        Screens.type(screen, R.id.edt_code, Backend.store().lastCode(taken, "3"));
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
        // A valid code is not enough: the server refuses a number that another user registered.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        String phone = TestUsers.newPhone();
        Screens.type(screen, R.id.edt_phoneNumber, phone);
        screen.findViewById(R.id.tv_code).performClick();
        Backend.settle();
        // A code other than the one sent; the assertion below expects it to be refused.
        Screens.type(screen, R.id.edt_code, "000000");
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // None of the refusals changed the user's phone on the server.
        assertEquals(user.str("user_phone"), Backend.store().user(user.str("id")).str("user_phone"));
    }
}
