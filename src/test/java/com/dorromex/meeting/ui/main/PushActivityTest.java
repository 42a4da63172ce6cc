/*
 * Checks each entry of PushActivity's menu. The test captures the intent that MainActivity starts
 * from its publish slot (tab index 2). For each entry it then builds a fresh PushActivity from
 * that intent, clicks the entry, and checks the started screen's class, its int extra type, and
 * whether the menu finishes. Each started screen is then built from its intent and settled, so its
 * startup must run without failing.
 */
package com.dorromex.meeting.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;
import com.dorromex.meeting.ui.push.PushDynamicActivity;
import com.dorromex.meeting.ui.push.RechargeActivity;
import com.dorromex.meeting.ui.push.ServiceTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The publish menu, opened from the main screen's publish slot: each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eachEntryOpensItsScreen() {
        TestUsers.loggedIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        Intent menu = shadowOf(main).getNextStartedActivity();
        // Each row holds the view id to click, the expected screen, the expected type extra, and
        // whether the menu finishes; layout_zhuangqian is the entry that keeps the menu open.
        Object[][] entries = {{R.id.layout_chongzhi, RechargeActivity.class, -1, true},
                {R.id.layout_pushdynamic, PushDynamicActivity.class, -1, true},
                {R.id.layout_service, ServiceTypeActivity.class, 2, true},
                {R.id.layout_zhuangqian, ServiceTypeActivity.class, 3, false},
                {R.id.iv_notice, NoticeActivity.class, -1, true}};
        for (Object[] entry : entries) {
            // A new PushActivity for each entry, because an entry that finishes the menu would
            // leave nothing to click next.
            Activity push = Robolectric.buildActivity(PushActivity.class, menu).setup().get();
            push.findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(push).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // getIntExtra falls back to -1, so a -1 in the table means the intent carries no type
            // extra.
            assertEquals(entry[2], next.getIntExtra("type", -1));
            assertEquals(entry[3], push.isFinishing());
            // The unchecked cast of the table's class value is the reason the method suppresses
            // warnings.
            Robolectric.buildActivity((Class<? extends Activity>) entry[1], next).setup();
            Backend.settle();
        }
    }
}
