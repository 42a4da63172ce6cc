package com.dorromex.meeting.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way into the me tab's screens for the tests of ui/mine: log in, open the tab, follow a click. */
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
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((ViewGroup) activity.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        Backend.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return new MeTab(user, (MeFragment) f);
            }
        }
        throw new AssertionError("the me tab did not open");
    }

    /** Clicks a view of the me tab and builds the screen it starts. */
    public <T extends Activity> T click(int id, Class<T> screen) {
        fragment.getView().findViewById(id).performClick();
        return next(fragment.getActivity(), screen);
    }

    /** Builds the screen the activity started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Backend.settle();
        return activity;
    }

    /**
     * Lets the screen's delayed work and its requests run for that long on the test clock. The clock moves in
     * 10 ms steps between tasks: the pull-to-refresh header scrolls by re-posting itself at once, which
     * Backend.settle() (it never moves the clock) would run for ever.
     */
    public static void pass(long ms) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        for (long t = 0; t < ms || quiet < 3; t += 10) {
            for (int n = 0; n < 100 && !main.isIdle(); n++) {
                main.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            boolean busy = http.runningCallsCount() + http.queuedCallsCount() > 0;
            quiet = busy || !main.isIdle() ? 0 : quiet + 1;
            assertTrue("the app still busy after 15 s", System.currentTimeMillis() < end);
            if (busy) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The view of the list's row at that position after a layout pass. */
    public static View row(Activity activity, int position) {
        RecyclerView rv = rows(activity);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The list's rows after a layout pass. */
    public static RecyclerView rows(Activity activity) {
        pass(10);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** A second account, made through the register endpoint. */
    public static Row other() {
        return TestUsers.create(TestUsers.newPhone(), "123456");
    }
}
