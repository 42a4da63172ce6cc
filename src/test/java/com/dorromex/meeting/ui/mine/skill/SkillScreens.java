package com.dorromex.meeting.ui.mine.skill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Ways into the skill screens shared by this package's tests. */
final class SkillScreens {

    private SkillScreens() {
    }

    /**
     * Lets the app's posted and delayed work run for ms of its clock, then until none of its requests is in flight.
     * The clock moves 10 ms at a time: the pull-to-refresh header's scroller re-posts itself at once until
     * its time is up, so running the looper without moving the clock (Backend.settle) would never end.
     */
    static void pass(long ms) {
        await("the app's requests", null, ms);
    }

    /** Runs the app as in pass(0) until the condition holds (15 s at most). */
    static void await(String what, BooleanSupplier condition) {
        await(what, condition, 0);
    }

    private static void await(String what, BooleanSupplier condition, long ms) {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        ShadowPausedLooper looper = (ShadowPausedLooper) Shadow.extract(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        for (long waited = 0; waited < ms || quiet < 3 || condition != null && !condition.getAsBoolean(); waited += 10) {
            for (int n = 0; n < 500 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            boolean busy = requests.runningCallsCount() > 0 || requests.queuedCallsCount() > 0;
            quiet = busy || !looper.isIdle() ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            if (busy || condition != null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The logged-in user's skill list, opened from the me tab's row, with its first page loaded. */
    static SkillActivity openSkills() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        tabs.getChildAt(4).performClick();
        pass(0);
        main.findViewById(R.id.ll_jineng).performClick();
        SkillActivity skills = Robolectric.buildActivity(SkillActivity.class, next(main, SkillActivity.class)).setup().get();
        pass(1000);
        return skills;
    }

    /** The next screen the activity started, checked to be cls. */
    static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("started a screen", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lays the list out so its rows exist; returns the row views' holder for position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Clicks "确定" in the confirm dialog that is showing, after checking its question. */
    static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a confirm dialog", dialog);
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvTrue).performClick();
    }

    /** The first visible view under root showing exactly this text. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's skill row of a sub-category in the server replacement, or null. */
    static Row skillOf(String userId, String serveTypeId) {
        for (Row r : Backend.store().table("skills")) {
            if (r.str("user_id").equals(userId) && r.str("serve_type_id").equals(serveTypeId)) {
                return r;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
