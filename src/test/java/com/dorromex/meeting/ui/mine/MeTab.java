package com.dorromex.meeting.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The way into the me tab's screens for the tests of ui/mine: log in, open the tab, follow a click; its dialogs and pull. */
public final class MeTab {

    public final Row user;
    public final MeFragment fragment;

    private MeTab(Row user, MeFragment fragment) {
        this.user = user;
        this.fragment = fragment;
    }

    /** A fresh user logs in; MainActivity opens and its fifth tab (我的) is clicked. */
    public static MeTab open() {
        Row user = TestUsers.loggedIn();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = meTab(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return new MeTab(user, (MeFragment) f);
            }
        }
        throw new AssertionError("the me tab did not open");
    }

    /** The user logged in opens the main screen, taps the "我的" tab, then the row, and builds the screen it starts. */
    public static <T extends Activity> T open(int rowId, Class<T> screen) {
        MainActivity main = meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(rowId).performClick();
        return Ui.next(main, screen);
    }

    private static MainActivity meTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        Backend.settle();
        return main;
    }

    /** Clicks a view of the me tab and builds the screen it starts. */
    public <T extends Activity> T click(int id, Class<T> screen) {
        fragment.getView().findViewById(id).performClick();
        return Ui.next(fragment.getActivity(), screen);
    }

    /** A second account, made through the register endpoint. */
    public static Row other() {
        return TestUsers.create(TestUsers.newPhone(), "123456");
    }

    /** Taps the view showing exactly this text inside the latest dialog, then settles. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view showing exactly this text under the root, then settles. */
    public static void tap(View root, String text) {
        View view = Ui.byText(root, text);
        assertNotNull("\"" + text + "\" on screen", view);
        view.performClick();
        Backend.settle();
    }

    /**
     * Lets the screen's refresh end (its minimum loading time passes) with the frame's animations off, so that
     * the frame closes at once and can refresh again.
     */
    public static void refreshed(PtrFrameLayout ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        Backend.pass(1000);
    }

    /** Drags the pull-to-refresh frame down by half a screen and lets go, as a user pulls to refresh. */
    public static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 1000; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        Backend.settle();
    }
}
