/*
 * Receives push broadcasts and reads the title, message, extra data and message id from the intent
 * extras under the cn.jpush.android keys. It logs all four and posts a notification through
 * NotificationUtils that opens MainActivity. A missing or empty title becomes a fixed app title,
 * and a missing or empty message produces no notification. postNotification builds a similar
 * notification directly with Notification.Builder and its own channel.
 */
package com.dorromex.meeting.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.main.MainActivity;

import java.util.Date;

public class JiGuangReceiver extends BroadcastReceiver {


    /**
     * Assigned inside postNotification from the notification service of the context passed to that
     * call.
     */
    NotificationManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("cn.jpush.android.TITLE");
        String appMsg = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String msgId = bundle.getString("cn.jpush.android.MSG_ID");
        Log.e("www", "接收到了推送下来的消息标题：" + title + "消息内容：" + appMsg + "附加字段" + extras + "唯一标示ID：" + msgId);
        NotificationUtils utils = new NotificationUtils(context);
        // The default title is applied before sending, so an empty title never reaches the
        // notification.
        if (title == null || title.isEmpty()) {
            title = "享约";
        }
        // A null or empty message ends the broadcast without showing anything.
        if (appMsg != null && !appMsg.isEmpty()) {
            utils.sendNotification(title, appMsg, MainActivity.class);
        }
    }

    /**
     * Returns early on an empty message, falls back to the fixed title, and uses one time value
     * for both the PendingIntent request code and the notification id.
     */
    @SuppressLint("WrongConstant")
    private void postNotification(Context context, String title, String appMsg) {
        if (appMsg == null || appMsg.isEmpty()) {
            return;
        }
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);

        builder.setTicker("你有一条新的通知");
        builder.setSmallIcon(R.mipmap.logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        if (title == null || title.isEmpty()) {
            builder.setContentTitle("享约");
        } else {
            builder.setContentTitle(title);
        }
        builder.setContentText(appMsg);
        builder.setAutoCancel(true);
        builder.setWhen(new Date().getTime());
        builder.setDefaults(Notification.DEFAULT_LIGHTS);

        Intent intent = new Intent(context, MainActivity.class);
        // The int cast keeps only the low 32 bits of the millisecond time, so calls at different
        // moments get different ids. For example, 4294967297 ms becomes 1.
        int id = (int) (new Date().getTime());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        // Notification channels exist only from API 26. Creating the "message" channel again with
        // the same id keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "message";
            String channelName = "享约";
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
        }
        manager.notify(id, builder.build());
    }

}
