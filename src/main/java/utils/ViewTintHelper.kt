package utils

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

/** Tints of views drawn in a theme or state colour. */
object ViewTintHelper {
    /** Tints the view's background (e.g. a status label's pill) in [color]. */
    fun applyTint(view: View, @ColorInt color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }
}
