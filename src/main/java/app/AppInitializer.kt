package app

import android.content.Context
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson

/**
 * The app's start-up set-up that content providers and services need before Application.onCreate
 * has run: the preferences (Kotpref, with Gson for stored objects) on the application context.
 */
object AppInitializer {
    fun init(context: Context) {
        Kotpref.init(context.applicationContext)
        if (Kotpref.gson == null) Kotpref.gson = Gson()
    }
}
