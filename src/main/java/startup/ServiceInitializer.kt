package startup

import android.content.Context
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson

/**
 * Readies what a service reads before the app's screens have run: the account preferences
 * (Kotpref, with Gson for the stored user) on the application context.
 */
object ServiceInitializer {
    fun initialize(context: Context) {
        Kotpref.init(context.applicationContext)
        if (Kotpref.gson == null) Kotpref.gson = Gson()
    }
}
