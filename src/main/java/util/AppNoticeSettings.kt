package util

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system page where this app is let read the notifications, which the persona's
 * remarks about other apps need.
 */
fun Context.openAppNoticeSettings() {
    runCatching {
        startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
