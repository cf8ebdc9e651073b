/*
 * On Android 8 and later, creates the notification channel that UpdateManager's progress
 * notification is posted to; earlier versions need no channel. Calling it again does nothing once
 * the channel exists.
 */
package com.norvarel.framework.update.basic;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Sets up what the update module needs before a check: the channel of the download notification.
 */
public class UpdateInitializer {

    public static final String CHANNEL_ID = "app_upgrade";

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notifications = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifications != null && notifications.getNotificationChannel(CHANNEL_ID) == null) {
            // Low importance shows the progress without sound.
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App upgrade",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }
}
