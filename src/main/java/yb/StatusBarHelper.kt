package yb

import android.content.Context

object StatusBarHelper {
    /**
     * Height of the system status bar in pixels, 0 where the system names none.
     */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
