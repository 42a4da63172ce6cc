/*
 * Reads the screen width in pixels from the application's display metrics, so
 * MyApplication.getInstance() must already be set.
 */
package com.dorromex.meeting.util.utilcode;

import com.dorromex.meeting.MyApplication;

/**
 * Screen size in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
