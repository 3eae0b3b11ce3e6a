package tint

import android.content.res.ColorStateList
import android.view.View
import skin.ResourceResolver
import theme.ThemeColors

/**
 * Re-reads a tint colour resource from the current skin and hands the result to a setter. Each call
 * returns the resolved id for the caller to keep; 0 means nothing was applied.
 */
object SkinTintHelper {

    @JvmStatic
    fun applyTint(view: View, resId: Int, apply: (ColorStateList?) -> Unit): Int {
        val id = ResourceResolver.resolve(resId)
        if (id != 0) apply(ThemeColors.getColorStateList(view.context, id))
        return id
    }

    @JvmStatic
    fun applyColor(view: View, resId: Int, apply: (Int) -> Unit): Int {
        val id = ResourceResolver.resolve(resId)
        if (id != 0) apply(ThemeColors.getColor(view.context, id))
        return id
    }
}
