package widget

import android.app.PendingIntent
import android.os.Build

/** Pending intents of widgets: immutable where the system asks for a mutability flag. */
object PendingIntentFlags {
    fun compat(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
}
