/*
 * Checks, under Robolectric, that a JPush custom-message broadcast sent into the app becomes a
 * system notification, and that an empty message does not. The notification's title and text must
 * come from the broadcast extras, and tapping it must open the main screen. Both tests go through
 * broadcast, which sends the intent, drains the main looper and returns the shadow notification
 * manager to inspect.
 */
package com.dorromex.meeting.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A JPush message broadcast becomes a notification; tapping it opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class JiGuangReceiverTest {

    @Test
    public void aPushMessageBecomesANotificationThatOpensMain() {
        // A user is logged in first, because the tap intent is later used to build MainActivity
        // for real.
        TestUsers.loggedIn();
        ShadowNotificationManager notices = broadcast("有新的应邀者", "用户1234应邀了您的需求");
        assertEquals(1, notices.size());
        Notification n = notices.getAllNotifications().get(0);
        assertEquals("有新的应邀者", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("用户1234应邀了您的需求", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow gives back the wrapped Intent, whose
        // component must be MainActivity and which then starts it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, tap).setup().get());
        Backend.settle();
    }

    @Test
    public void aMessageWithoutContentShowsNoNotification() {
        // No login here: an empty MESSAGE extra with a non-empty title must leave the notification
        // list empty.
        assertTrue(broadcast("title", "").getAllNotifications().isEmpty());
    }

    /** Sends the broadcast JPush sends for a custom message, with the extras the receiver reads. */
    private static ShadowNotificationManager broadcast(String title, String message) {
        Application app = RuntimeEnvironment.getApplication();
        // Category and package are both the app's own, so only this app's receiver gets the
        // broadcast; MSG_ID and an empty JSON EXTRA are sent alongside title and message.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", title).putExtra("cn.jpush.android.MESSAGE", message)
                .putExtra("cn.jpush.android.EXTRA", "{}").putExtra("cn.jpush.android.MSG_ID", "1");
        app.sendBroadcast(intent);
        // sendBroadcast delivers on the main looper, so it must be idled for onReceive to run
        // before the notification manager is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
