package com.dorromex.meeting.util.utilcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorromex.meeting.MyApplication;

/**
 * Starts an activity from the screen in front, or from the application in a new task when there
 * is none.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        Activity top = MyApplication.getInstance().getNowActivity();
        Context context = top != null && !top.isFinishing() ? top : MyApplication.getInstance();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
