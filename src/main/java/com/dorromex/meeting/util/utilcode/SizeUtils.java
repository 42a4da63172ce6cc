/*
 * Converts dp to pixels with the display density, adding 0.5 before truncating so the result
 * rounds; e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.dorromex.meeting.util.utilcode;

import com.dorromex.meeting.MyApplication;

/**
 * dp to pixels on this screen.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
