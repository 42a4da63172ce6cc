/*
 * Robolectric tests of changing the login password from settings, with a code of type 1 sent to
 * the account's phone, which the screen shows but does not let the user edit. The first test shows
 * the new password stored and usable for login. The second test shows that unequal passwords and
 * then a wrong code are each refused, leaving the original password in place and the progress
 * dialog dismissed.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.server.Row;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J16: changing the login password with a code sent to the account's phone. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {

    @Test
    public void newPasswordLogsIn() {
        Row user = TestUsers.loggedIn();
        String phone = user.str("user_phone");
        SetPwdActivity screen = Screens.click(Screens.settings(), R.id.ll_mima, SetPwdActivity.class);
        // The phone field is filled with the account's number and disabled, so the code always
        // goes to the bound phone.
        EditText phoneField = screen.findViewById(R.id.edt_phoneNumber);
        assertEquals(phone, phoneField.getText().toString());
        assertFalse(phoneField.isEnabled());

        screen.findViewById(R.id.tv_code).performClick();
        Backend.settle();
        // Requesting a code must have produced one of type 1 for this phone.
        String code = Backend.store().lastCode(phone, "1");
        assertNotNull(code);
        Screens.type(screen, R.id.edt_code, code);
        Screens.type(screen, R.id.edt_pwd1, "newpass9");
        Screens.type(screen, R.id.edt_pwd2, "newpass9");
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();

        assertTrue(screen.isFinishing());
        assertEquals("newpass9", Backend.store().userByPhone(phone).str("password"));
        // Logging in with the new password confirms the change end to end.
        TestUsers.login(phone, "newpass9");
    }

    @Test
    public void wrongCodeOrUnequalPasswordsAreRefused() {
        Row user = TestUsers.loggedIn();
        SetPwdActivity screen = Screens.click(Screens.settings(), R.id.ll_mima, SetPwdActivity.class);
        screen.findViewById(R.id.tv_code).performClick();
        Backend.settle();
        String code = Backend.store().lastCode(user.str("user_phone"), "1");

        Screens.type(screen, R.id.edt_code, code);
        Screens.type(screen, R.id.edt_pwd1, "newpass9");
        // The second password differs by its last character, so the passwords are unequal.
        Screens.type(screen, R.id.edt_pwd2, "newpass8");
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // The passwords now match, so the only fault left is the wrong code.
        Screens.type(screen, R.id.edt_code, "000000");
        Screens.type(screen, R.id.edt_pwd2, "newpass9");
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        assertFalse(screen.progressDialog.isShowing());
        // 123456 is the password the test user was created with; neither refused attempt changed
        // it.
        assertEquals("123456", Backend.store().userByPhone(user.str("user_phone")).str("password"));
    }
}
