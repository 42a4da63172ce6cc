package com.dorromex.meeting.ui.mine.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.widget.MainNavigateTabBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the account and verification tests: the me tab's rows, started screens, dialogs. */
public final class MeTab {

    private MeTab() {
    }

    /** Opens the main screen, taps the "我的" tab, then the row, and builds the screen it starts. */
    public static <T extends Activity> T open(int rowId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainNavigateTabBar tabs = main.findViewById(R.id.mainTabBar);
        tabs.getChildAt(4).performClick();
        Backend.settle();
        main.findViewById(rowId).performClick();
        return next(main, screen);
    }

    /** Builds the screen the activity started last (it must be of the given class) and waits for its replies. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Backend.settle();
        return activity;
    }

    /** Taps the view showing exactly this text inside the latest dialog, then settles. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view showing exactly this text under the root, then settles. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("\"" + text + "\" on screen", view);
        view.performClick();
        Backend.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the given time pass on the main looper (animations, delayed posts), then settles. */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Backend.settle();
    }

    /**
     * Lets the screen's refresh end (its minimum loading time passes) with the frame's animations off, as a
     * scroll animation never ends while the test's clock stands still; the frame can then refresh again.
     */
    public static void refreshed(PtrFrameLayout ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        later(1000);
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
