package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens a preference file that the desktop (wallpaper) host and the app share: it is re-read
 * whenever it is opened again.
 */
object SharedPrefs {
    @Suppress("DEPRECATION")
    fun get(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
}
