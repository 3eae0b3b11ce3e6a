package helper

import android.util.AttributeSet
import android.widget.ImageView
import skin.ResourceResolver
import skin.readResourceIds
import theme.ThemeColors

/**
 * Keeps the image resource of a floating action button and reloads it from the current skin on
 * [applySkin]; the button itself handles its tint and ripple.
 */
class SkinFloatingHelper(private val view: ImageView) {

    private var srcResId = 0

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        srcResId = view.readResourceIds(attrs, ATTRS, defStyleAttr)[0]
        applySkin()
    }

    fun applySkin() {
        srcResId = ResourceResolver.resolve(srcResId)
        if (srcResId != 0) {
            ThemeColors.getDrawable(view.context, srcResId)?.let { view.setImageDrawable(it) }
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.src)
    }
}
