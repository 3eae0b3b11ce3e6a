package ua

import android.content.Context
import android.util.TypedValue

/** Screen measures of the user screens. */
object ScreenUtils {
    /** [dp] in pixels of this screen. */
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
