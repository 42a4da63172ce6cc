/*
 * Walks a brand-new account through its first login. LoginActivity starts UseGuideActivity, whose
 * five panels are shown one at a time, each dismissed by its own button. The guide then stores
 * never_use as "1" and starts PerfectOneActivity. profileStep opens each profile step, waits for
 * its tags to load, taps the given tags and submits. PerfectOne fills serves and starts
 * PerfectTwo, which fills needs and leads to MainActivity. Each step's Intent is taken from the
 * previous activity's shadow, so the helpers must run in that order.
 */
package com.dorromex.meeting.ui.useguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.login.LoginActivity;
import com.dorromex.meeting.ui.login.PerfectOneActivity;
import com.dorromex.meeting.ui.login.PerfectTwoActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run: the first login goes to the use guide, its five panels, then PerfectOne and PerfectTwo to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * PANELS and BUTTONS are parallel arrays: the button at index i dismisses the panel at index
     * i.
     */
    private static final int[] PANELS = {R.id.rl_one_guide, R.id.rl_two_guide, R.id.rl_three_guide, R.id.rl_four_guide, R.id.rl_five_guide};
    private static final int[] BUTTONS = {R.id.btn_one_know, R.id.btn_two_know, R.id.btn_three_know, R.id.btn_four_know, R.id.btn_five_know};

    @Test
    public void guideThenProfileStepsThenMain() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "secret1");
        Activity guide = Robolectric.buildActivity(UseGuideActivity.class, firstLogin(phone)).setup().get();
        for (int i = 0; i < 5; i++) {
            for (int p = 0; p < 5; p++) {
                // At step i only panel i may be visible, and every panel is checked before that
                // step's button is tapped.
                assertEquals("panel " + p + " at step " + i, p == i, guide.findViewById(PANELS[p]).getVisibility() == View.VISIBLE);
            }
            guide.findViewById(BUTTONS[i]).performClick();
            Backend.settle();
        }
        assertEquals("1", MMKV.defaultMMKV().decodeString("never_use"));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(PerfectOneActivity.class.getName(), next.getComponent().getClassName());

        // Taps the tags at positions 0 and 2, so exactly two entries must land in serves.
        Activity one = profileStep(PerfectOneActivity.class, next, 0, 2);
        next = shadowOf(one).getNextStartedActivity();
        assertEquals(PerfectTwoActivity.class.getName(), next.getComponent().getClassName());
        Row user = Backend.store().userByPhone(phone);
        assertEquals(2, ((List<?>) user.get("serves")).size());

        profileStep(PerfectTwoActivity.class, next, 1);
        assertEquals(1, ((List<?>) user.get("needs")).size());
        // MainActivity is read from the application's shadow rather than the step's, so it is
        // found there whether it was started from the application context or from the step.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileStepWithNothingChosenSendsNothing() {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "secret1");
        // Submits with no tag tapped: this must show the choose-skill toast, start nothing and
        // leave serves empty.
        Activity one = profileStep(PerfectOneActivity.class, firstLoginThroughGuide(phone));
        assertEquals("请选择服务技能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());
        assertTrue(((List<?>) Backend.store().userByPhone(phone).get("serves")).isEmpty());
    }

    /** Logs in on a device that never ran the app; returns the Intent the login screen started. */
    private static Intent firstLogin(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_userName)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        Backend.settle();
        Intent next = shadowOf(login).getNextStartedActivity();
        // On a device where the app never ran, the login is followed by the use guide rather than
        // the main screen.
        assertEquals(UseGuideActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Clicks all five guide buttons in order without checking the panels, and returns the Intent
     * for PerfectOneActivity.
     */
    private static Intent firstLoginThroughGuide(String phone) {
        Activity guide = Robolectric.buildActivity(UseGuideActivity.class, firstLogin(phone)).setup().get();
        for (int button : BUTTONS) {
            guide.findViewById(button).performClick();
            Backend.settle();
        }
        return shadowOf(guide).getNextStartedActivity();
    }

    /** Opens a profile step, waits for the service names, taps the tags at the positions and submits. */
    private static Activity profileStep(Class<? extends Activity> step, Intent intent, int... tags) {
        Activity activity = Robolectric.buildActivity(step, intent).setup().get();
        ViewGroup flow = activity.findViewById(R.id.flowLayout);
        // The tags come from the server, so the taps wait until the flow layout has children; each
        // tag's first child takes the click.
        Backend.await("service names", () -> flow.getChildCount() > 0);
        for (int tag : tags) {
            ((ViewGroup) flow.getChildAt(tag)).getChildAt(0).performClick();
        }
        activity.findViewById(R.id.tv_push).performClick();
        Backend.settle();
        return activity;
    }
}
