package sa

import android.content.Context

/**
 * Login statistics kept on the device: how often and when a user logged in. No statistics
 * service is called.
 */
object StatsHelper {
    private const val PREFS = "stats_login"

    fun recordLogin(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit()
            .putInt("login_count", prefs.getInt("login_count", 0) + 1)
            .putLong("last_login", System.currentTimeMillis())
            .apply()
    }
}
