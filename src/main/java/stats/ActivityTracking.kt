package stats

import android.app.Activity
import android.content.Context

/** Counts on the device how often each screen was opened; no statistics service is called. */
fun trackActivity(activity: Activity) {
    val prefs = activity.getSharedPreferences("stats", Context.MODE_PRIVATE)
    val key = "screen_" + activity.javaClass.simpleName
    prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
}
