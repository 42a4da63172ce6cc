/*
 * Sets up the storage, HTTP, push and other libraries once in onCreate, then follows every
 * activity through lifecycle callbacks. Activities join the activities list when created and leave
 * it when destroyed, and the last resumed one is kept as nowActivity until it is destroyed.
 * exitAndJumpTo starts the target screen in a cleared new task and then finishes each tracked
 * activity. getInstance returns null until onCreate has run.
 */
package com.dorromex.meeting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the libraries the app uses and keeps track of the open activities: exitAndJumpTo closes
 * them all, getNowActivity gives the one in front.
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so it is null for any code that runs before the application is
     * created.
     */
    private static MyApplication instance;

    /**
     * Holds every activity that has been created and not yet destroyed, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Cleared only when this activity is destroyed, so it can point at an activity that is paused
     * or stopped.
     */
    private Activity nowActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        OkGo.getInstance().init(this);
        x.Ext.init(this);
        JPushInterface.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                nowActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // Clears only when the destroyed activity is the current one, because a later
                // resume may already have replaced it.
                if (nowActivity == activity) {
                    nowActivity = null;
                }
            }
        });
    }

    /**
     * The activity last resumed and not yet destroyed, or null.
     */
    public Activity getNowActivity() {
        return nowActivity;
    }

    /**
     * Finishes every open activity and starts cls as the only screen of a new task.
     */
    public void exitAndJumpTo(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Started before the loop, so the new activity is not yet created and is not in the copy
        // that gets finished.
        startActivity(intent);
        // Loops over a copy, so the loop stays valid if activities changes while the screens are
        // finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            // Skips activities that are already finishing, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
