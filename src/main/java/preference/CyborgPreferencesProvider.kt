package preference

import android.content.Context
import android.content.SharedPreferences
import com.chibatching.kotpref.PreferencesProvider

/**
 * Opens the cyborg preferences so that the wallpaper process and the app process both see each
 * other's writes: the file is re-read whenever it is opened again.
 */
class CyborgPreferencesProvider : PreferencesProvider {
    @Suppress("DEPRECATION")
    override fun get(context: Context, name: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(name, mode or Context.MODE_MULTI_PROCESS)
}
