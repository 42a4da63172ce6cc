package com.dorromex.meeting.util.utilcode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text as the server takes it, and the label of the SMS-code countdown.
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String date2String(Date date) {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * Countdown label for the seconds left, e.g. 59 gives "59s".
     */
    public static String getDaoJiShi(long seconds) {
        return seconds + "s";
    }
}
