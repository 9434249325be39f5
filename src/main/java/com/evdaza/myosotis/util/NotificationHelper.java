/*
 * Posts status-bar notifications for push messages, each opening HandlePushActivity through a
 * launcher intent. Type 1 keeps an unread count in the saved debug config's pm field and switches
 * to a summary once earlier messages are pending. Types 5002, 5003, 5005 and 5006 show the message
 * content under the app name, and any other type posts nothing. The notification id equals the
 * type, so a new message replaces the one of the same type already shown. clearNotifications
 * resets the count and cancels every notification.
 */
package com.evdaza.myosotis.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.push.HandlePushActivity;

@TargetApi(16)
public class NotificationHelper {
    private NotificationManager notificationManager;
    private static NotificationHelper instance;

    public NotificationHelper() {
        notificationManager = (NotificationManager) MyosotisApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void showNotification(Context context, PushMessage push, int type) {
        if (type == 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, HandlePushActivity.class);
            // pm counts the type 1 messages shown since the last clear; it is read before
            // building, so the text reflects the count without this message.
            int pm = CommonUtils.loadDebugConfig(context).pm;
            // Every branch uses request code 0 and an equal intent, so they share one
            // PendingIntent that FLAG_UPDATE_CURRENT refreshes.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // With pm 0, the title is the push title (the app name if empty) and the text is its
            // content (the sender if empty). Otherwise the title is the app name and the text is
            // has_received_msg filled with pm + 1; for example, pm 2 gives 3. The ticker is the
            // app name when the sender is empty, and otherwise the sender plus a fixed suffix.
            Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon)
                    .setTicker(TextUtils.isEmpty(push.getSender()) ? context.getString(R.string.app_name) : push.getSender() + "发来一条消息").setContentTitle(pm == 0 ? (TextUtils.isEmpty(push.getTitle()) ? context.getString(R.string.app_name) : push.getTitle()) : context.getString(R.string.app_name))
                    .setContentText(pm == 0 ? (TextUtils.isEmpty(push.getContent()) ? push.getSender() : push.getContent()) : context.getString(R.string.has_received_msg, pm + 1))
                    .setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(4).build();

            // The config is reloaded and saved with pm + 1, so the next type 1 message sees the
            // new count.
            DeBug debug = CommonUtils.loadDebugConfig(context);
            debug.setPm(pm + 1);
            CommonUtils.saveDebugConfig(context, debug);
            notificationManager.notify(1, notification);
        } else if (type == 5002) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, HandlePushActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The builder uses the application context rather than the passed context; the same
            // content fills both the ticker and the text.
            Notification notification = new NotificationCompat.Builder(MyosotisApplication.getInstance()).setTicker(push.getContent()).setSmallIcon(R.drawable.icon)
                    .setContentTitle(MyosotisApplication.getInstance().getString(R.string.app_name)).setContentText(push.getContent()).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(4).build();

            notificationManager.notify(5002, notification);
        } else if (type == 5003) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, HandlePushActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(MyosotisApplication.getInstance()).setTicker(push.getContent()).setSmallIcon(R.drawable.icon)
                    .setContentTitle(MyosotisApplication.getInstance().getString(R.string.app_name)).setContentText(push.getContent()).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(4).build();

            notificationManager.notify(5003, notification);
        } else if (type == 5005) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, HandlePushActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(MyosotisApplication.getInstance()).setTicker(push.getContent()).setSmallIcon(R.drawable.icon)
                    .setContentTitle(MyosotisApplication.getInstance().getString(R.string.app_name)).setContentText(push.getContent()).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(4).build();

            notificationManager.notify(5005, notification);
        } else if (type == 5006) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, HandlePushActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(MyosotisApplication.getInstance()).setTicker(push.getContent()).setSmallIcon(R.drawable.icon)
                    .setContentTitle(MyosotisApplication.getInstance().getString(R.string.app_name)).setContentText(push.getContent()).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(4).build();

            notificationManager.notify(5006, notification);
        }
    }

    /**
     * The counter is reset even when no notification manager was obtained.
     */
    public void clearNotifications() {
        DeBug debug = CommonUtils.loadDebugConfig(MyosotisApplication.getInstance());
        debug.setPm(0);
        CommonUtils.saveDebugConfig(MyosotisApplication.getInstance(), debug);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
