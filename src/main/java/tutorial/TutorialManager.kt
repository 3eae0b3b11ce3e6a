package tutorial

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the app's tutorials by name and knows which of them has a step on screen.
 */
object TutorialManager {

    private val tutorials = HashMap<String, Tutorial>()
    private var appContext: Context? = null

    /** The tutorial whose step is on screen, if any. */
    var showing: Tutorial? = null
        private set

    fun getGuide(id: String): Tutorial = tutorials.getOrPut(id) { Tutorial(id) }

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    internal fun attach(activity: Activity) {
        if (appContext == null) init(activity)
    }

    internal fun prefs(): SharedPreferences? = appContext?.let(Tutorial::prefsOf)

    internal fun onShown(tutorial: Tutorial) {
        showing = tutorial
    }

    internal fun onHidden(tutorial: Tutorial) {
        if (showing === tutorial) showing = null
    }

    /**
     * Gives a step on screen the back press: true when a step was showing, so the screen must
     * not act on the press itself.
     */
    fun consumeBackPress(): Boolean {
        val current = showing ?: return false
        current.onBackPressed()
        return true
    }
}
