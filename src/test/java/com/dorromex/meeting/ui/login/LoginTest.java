/*
 * Checks the login screen. A known phone with its password logs in and saves the user. A wrong
 * password or an unknown phone saves nothing, starts nothing and keeps the screen open.
 * typeAndLogIn builds a fresh LoginActivity for each attempt, types into the two fields, presses
 * login and settles. The first test logs in through TestUsers.login and expects MainActivity; the
 * third logs in on a bare screen and expects the use guide.
 */
package com.dorromex.meeting.ui.login;

import android.app.Activity;
import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.useguide.UseGuideActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithPhoneAndPassword() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "secret1");
        TestUsers.login(phone, "secret1");
        // The saved user, read through AccountUtils, must have the phone just used.
        assertEquals(phone, AccountUtils.getUser(RuntimeEnvironment.getApplication(), null).getUser_phone());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrUnknownPhoneDoesNotLogIn() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "secret1");
        MMKV.defaultMMKV().encode("never_use", "1");
        // One loop covers both refusals: a wrong password for a known phone, then the right
        // password for a phone that was never created.
        for (String[] typed : new String[][]{{phone, "secret2"}, {TestUsers.newPhone(), "secret1"}}) {
            Activity login = typeAndLogIn(typed[0], typed[1]);
            assertNull(MMKV.defaultMMKV().decodeString("userInfo"));
            assertNull(shadowOf(login).getNextStartedActivity());
            // Nothing may be started, neither from the activity nor from the application.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void firstLoginOnTheDeviceGoesToTheUseGuide() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "secret1");
        // Here no never_use value is set, and the next screen must be the use guide rather than
        // MainActivity, with the login screen finishing.
        Activity login = typeAndLogIn(phone, "secret1");
        assertEquals(phone, AccountUtils.getUser(login, null).getUser_phone());
        assertEquals(UseGuideActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static Activity typeAndLogIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_userName)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // Settle lets the login request finish before the caller asserts.
        Backend.settle();
        return login;
    }
}
