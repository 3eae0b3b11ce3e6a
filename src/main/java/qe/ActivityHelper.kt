package qe

import android.app.Activity

/**
 * Gives a screen the megami look: the picked theme colour on its status bar.
 */
object ActivityHelper {

    fun applyTheme(activity: Activity) {
        activity.window?.statusBarColor = ColorPreference.resolveColor(activity)
    }
}
