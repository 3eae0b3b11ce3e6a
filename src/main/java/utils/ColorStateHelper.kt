package utils

import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** Colour lists of two states. */
object ColorStateHelper {
    /** [stateColor] while the view is in [state], [normalColor] otherwise. */
    fun createColorStateList(@AttrRes state: Int, @ColorInt normalColor: Int, @ColorInt stateColor: Int): ColorStateList =
        ColorStateList(arrayOf(intArrayOf(state), intArrayOf()), intArrayOf(stateColor, normalColor))
}
