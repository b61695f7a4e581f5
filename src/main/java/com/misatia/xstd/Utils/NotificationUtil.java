/*
 * Checks whether the app may post notifications, and opens the system's notification settings page
 * for this app so the user can turn them on.
 */
package com.misatia.xstd.Utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {
    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // 打开本应用的通知设置
    public static void intentNotice(Context context) {
        // The package extra tells the system which app's settings page to show.
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }
}
