package com.dorromex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The UI steps the tests share: finding views, following the screens a click starts, laying lists out. */
public final class Ui {

    private Ui() {
    }

    /** The first view under root (root included, depth first) that passes the test, or null. */
    public static View first(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a class under root, or null. */
    public static <T> T first(View root, Class<T> cls) {
        return cls.cast(first(root, cls::isInstance));
    }

    /** Whether the view is a TextView showing exactly this text. */
    public static boolean shows(View v, String text) {
        return v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    /** The first view under root showing exactly this text, or null. */
    public static View byText(View root, String text) {
        return first(root, v -> shows(v, text));
    }

    /** The first view under root showing exactly this text that reacts to a tap (a key of a number pad), or null. */
    public static View key(View root, String text) {
        return first(root, v -> shows(v, text) && v.hasOnClickListeners());
    }

    /** The text of the TextView of that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The Intent of the next screen the activity started; there must be one. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }

    /** The Intent of the next screen the activity started, checked to be cls. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the next screen the activity started (it must be cls) and settles. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
        Backend.settle();
        return activity;
    }

    /** Lays the list out 1080 px wide and height px high, so the rows in that height exist. */
    public static RecyclerView laidOut(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    /** The view of the list's row at that position after a layout pass on a 1080x1920 screen. */
    public static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = laidOut(rv, 1920).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The screen's list (R.id.recyclerview) laid out on a 1080x1920 screen, after 10 ms of the app's clock. */
    public static RecyclerView rows(Activity a) {
        Backend.pass(10);
        return laidOut(a.findViewById(R.id.recyclerview), 1920);
    }

    public static View row(Activity a, int position) {
        return row(rows(a), position);
    }
}
