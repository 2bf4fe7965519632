package net.obbelor.boedupar.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets this app show notifications.
 */
public class NotificationsUtils {

    public static boolean isNotifyEnabled(Context context) {
        // Reads the app's switch in the system settings; it never asks the user.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
