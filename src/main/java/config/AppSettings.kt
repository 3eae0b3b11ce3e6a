package config

import android.content.Context

/**
 * 应用设置：记录最近一次应用设置时的登录状态，登录状态变化时更新。
 */
object AppSettings {
    private const val PREFS = "app_settings"

    fun update(context: Context, loggedIn: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("logged_in", loggedIn)
            .putLong("updated_at", System.currentTimeMillis())
            .apply()
    }

    fun isLoggedIn(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("logged_in", false)
}
