/*
 * Checks MainActivity's tab bar under Robolectric. Each test logs a user in through TestUsers,
 * builds the activity and settles its startup requests, then clicks children of mainTabBar by
 * index. assertShown reads the support fragment manager: the fragment of the given class must be
 * present and visible, and every other fragment in main_container must be hidden.
 * Backend.pass(1000) after each click advances time so that delayed tab switches complete before
 * anything is checked.
 */
package com.dorromex.meeting.ui.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.base.MessageEvent;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.home.HomeFragment;
import com.dorromex.meeting.ui.mine.MeFragment;
import com.dorromex.meeting.ui.myservice.MyserviceFragment;
import com.dorromex.meeting.ui.requirement.RequireFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs: home, requirements, the publish slot, my service, me. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by open(), which each test calls first.
     */
    private MainActivity main;

    @Test
    public void tabsShowTheirFragmentsAndThePublishSlotOpensTheMenu() {
        Row user = open();
        // Startup stores the user's user_id as the alias in the jpush preferences.
        assertEquals(user.str("user_id"), main.getSharedPreferences("jpush", 0).getString("alias", null));
        assertShown(HomeFragment.class);
        // Index 2 is the publish slot, which shows no fragment, hence the null.
        Class<?>[] tabs = {HomeFragment.class, RequireFragment.class, null, MyserviceFragment.class, MeFragment.class};
        // The order 1, 3, 4, 0 ends back on home, so home being shown again after it was hidden is
        // also checked.
        for (int i : new int[]{1, 3, 4, 0}) {
            tab(i);
            assertShown(tabs[i]);
        }
        // Clicking the publish slot leaves home showing and starts PushActivity instead.
        tab(2);
        assertShown(HomeFragment.class);
        assertEquals(PushActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageEventTwoSelectsTheRequirementTab() {
        open();
        // Leaves the requirement tab first, so the event's switch can be seen.
        tab(4);
        EventBus.getDefault().post(new MessageEvent(2));
        // 400 ms after the event the me tab is still shown, so the switch the event asks for does
        // not happen at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertShown(MeFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After another 100 ms on the looper and then Backend.pass(1000), the requirement tab is
        // shown.
        Backend.pass(1000);
        assertShown(RequireFragment.class);
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsCloses() {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed: onKeyDown returns true, a toast asks for a second press,
        // and the activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press follows at once, well inside two seconds, so the activity finishes.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    private Row open() {
        Row user = TestUsers.loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the requests the activity sends on start finish.
        Backend.settle();
        return user;
    }

    private void tab(int index) {
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(index).performClick();
        // Advances time so that any delayed switch or load after the click completes.
        Backend.pass(1000);
    }

    /** The fragment of that class is added and visible; every other tab's fragment is hidden. */
    private void assertShown(Class<?> shown) {
        boolean found = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == shown) {
                found = true;
                assertFalse(shown.getSimpleName() + " hidden", f.isHidden());
            } else if (f.getId() == R.id.main_container) {
                assertTrue(f.getClass().getSimpleName() + " shown", f.isHidden());
            }
        }
        // Checked after the loop, so a class with no added fragment fails here.
        assertTrue(shown.getSimpleName() + " added", found);
    }
}
