/*
 * Wraps a Context to post a notification that launches a chosen activity, picking the builder by
 * platform version. On API 26 and later it first registers a high-importance channel and builds
 * with that channel id; below that it uses the support library's NotificationCompat builder. Both
 * paths share a lazily fetched NotificationManager and post under the fixed id 1, so a new
 * notification replaces the one already shown.
 */
package com.dorromex.meeting.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import java.util.Date;

public class NotificationUtils extends ContextWrapper {
    /**
     * Fetched on first use by getManager and reused for every later call on this instance.
     */
    private NotificationManager manager;
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * Calling this again with the same id leaves the already registered channel in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Builds with the channel_1 id, which is why sendNotification creates the channel before using
     * this builder.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content) {
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    /**
     * Used below API 26, where channels do not exist, so the builder is given no channel id.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    public void sendNotification(String title, String content, Class activityClass) {
        Intent intent = new Intent(getApplicationContext(), activityClass);

        // The millisecond time cast to int becomes the PendingIntent request code. With
        // FLAG_UPDATE_CURRENT, a PendingIntent that has the same code and intent gets its extras
        // refreshed instead of being duplicated.
        long time = new Date().getTime();
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                (int) time, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notification = getChannelNotification(title, content)
                    .setContentIntent(pendingIntent)
                    .build();
            getManager().notify(1, notification);
        } else {
            notification = getNotification_25(title, content)
                    .setContentIntent(pendingIntent)
                    .build();
            getManager().notify(1, notification);
        }
    }

}
