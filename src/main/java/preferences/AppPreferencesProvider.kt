package preferences

import android.content.Context
import android.content.SharedPreferences
import com.chibatching.kotpref.PreferencesProvider

/**
 * Opens the app's preference files by name, for the Kotpref models of the user feature.
 */
class AppPreferencesProvider : PreferencesProvider {
    override fun get(context: Context, name: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(name, mode)
}
