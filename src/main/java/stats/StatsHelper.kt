package stats

import android.content.Context
import android.content.ComponentName
import android.content.Intent
import com.obvinor.feature.user.appwidgets.SignInWidgetBig
import com.obvinor.lib.tools.service.ObvinorWidgetService

/**
 * Statistics kept on the device: how often and when the home screen was opened and the user logged in. No
 * statistics service is called.
 */
object StatsHelper {

    private const val PREFS = "stats"
    private const val KEY_COUNT = "launch_count"
    private const val KEY_LAST = "last_launch"
    private const val KEY_LOGIN_COUNT = "login_count"
    private const val KEY_LAST_LOGIN = "last_login"
    private const val APP_PACKAGE = "com.obvinor.mimikkoui"
    private const val LAUNCH_ACTIVITY = "com.obvinor.mimikkoui.MainActivity"

    /** Records one launch. */
    fun report(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit()
            .putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1)
            .putLong(KEY_LAST, System.currentTimeMillis())
            .apply()
    }

    /** Records one login. */
    fun recordLogin(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit()
            .putInt(KEY_LOGIN_COUNT, prefs.getInt(KEY_LOGIN_COUNT, 0) + 1)
            .putLong(KEY_LAST_LOGIN, System.currentTimeMillis())
            .apply()
    }

    fun launchCount(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_COUNT, 0)

    /** Forgets the recorded launches, as on logout. */
    fun reset(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    /** Asks the widget service to redraw the sign-in widgets (the big one and those paired with it). */
    fun refresh(context: Context) {
        val intent = Intent(context, ObvinorWidgetService::class.java)
            .setAction("com.obvinor.mp.lib.tools.REFRESH_ACTION")
            .putExtra("component_name", ComponentName(context, SignInWidgetBig::class.java))
        runCatching { context.startService(intent) }
    }

    /** Opens the app through its launcher screen. */
    fun createLaunchIntent(): Intent =
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(APP_PACKAGE, LAUNCH_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
