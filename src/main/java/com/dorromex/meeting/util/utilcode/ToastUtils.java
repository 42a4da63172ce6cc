/*
 * Both show methods pass to show, which skips null text or a missing application instance. It runs
 * at once when already on the main looper and otherwise posts the toast to the main looper.
 */
package com.dorromex.meeting.util.utilcode;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorromex.meeting.MyApplication;

/**
 * Toasts from anywhere, on the main thread, with the application context. Null text shows nothing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (text == null || MyApplication.getInstance() == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // A toast must be shown from a looper thread; posting lets background work, such as
            // the download task's thread, call this.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
