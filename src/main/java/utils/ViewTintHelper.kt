package utils

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

/** Tints of views drawn in a theme or state colour. */
object ViewTintHelper {
    /** Tints the view's background (e.g. a status label's pill) in [color]. */
    fun applyTint(view: View, @ColorInt color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }

    fun setBackgroundTintColor(view: View, @ColorInt color: Int) = applyTint(view, color)

    fun setImageTintList(view: ImageView, tint: ColorStateList?) {
        ImageViewCompat.setImageTintList(view, tint)
    }

    fun setImageTintColor(view: ImageView, @ColorInt color: Int) =
        setImageTintList(view, ColorStateList.valueOf(color))
}
