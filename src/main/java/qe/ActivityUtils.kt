package qe

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Window set-up of the screens: a status bar of [color], where 0 lets the content draw behind a
 * transparent status bar.
 */
object ActivityUtils {

    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window ?: return
        if (color == 0) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.statusBarColor = color
        }
    }

    fun applyStatusBar(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    fun setupWindow(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    /** Lets [drawer] draw its own status bar background of [color] under a transparent bar. */
    fun setupDrawer(activity: Activity, drawer: DrawerLayout?, color: Int) {
        setStatusBarColor(activity, 0)
        drawer?.setStatusBarBackgroundColor(color)
    }
}
