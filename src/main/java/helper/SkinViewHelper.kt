package helper

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import skin.ResourceResolver
import skin.readResourceIds
import theme.ThemeColors

/**
 * Keeps a view's background resource and reloads it from the current skin on [applySkin].
 */
class SkinViewHelper(private val view: View) {

    private var backgroundResId = 0

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        backgroundResId = view.readResourceIds(attrs, ATTRS, defStyleAttr)[0]
        applySkin()
    }

    fun onSetBackgroundResource(resId: Int) {
        backgroundResId = resId
        applySkin()
    }

    fun applySkin() {
        backgroundResId = ResourceResolver.resolve(backgroundResId)
        if (backgroundResId == 0) return
        val drawable = loadDrawable(view, backgroundResId) ?: return
        // Setting a background drops the padding the old one gave; the view keeps its own.
        val start = ViewCompat.getPaddingStart(view)
        val top = view.paddingTop
        val end = ViewCompat.getPaddingEnd(view)
        val bottom = view.paddingBottom
        view.background = drawable
        ViewCompat.setPaddingRelative(view, start, top, end, bottom)
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.background)

        /** A colour resource gives the skin's colour, any other resource the skin's drawable. */
        internal fun loadDrawable(view: View, resId: Int): Drawable? =
            if (view.resources.getResourceTypeName(resId) == "color") {
                ColorDrawable(ThemeColors.getColor(view.context, resId))
            } else {
                ThemeColors.getDrawable(view.context, resId)
            }
    }
}
