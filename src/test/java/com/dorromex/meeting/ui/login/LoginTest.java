package com.dorromex.meeting.ui.login;

import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithPhoneAndPassword() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "secret1");
        TestUsers.login(phone, "secret1");
        assertEquals(phone, AccountUtils.getUser(RuntimeEnvironment.getApplication(), null).getUser_phone());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
