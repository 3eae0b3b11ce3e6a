package ud

import android.util.AttributeSet
import android.widget.ProgressBar
import skin.ResourceResolver
import skin.readResourceIds
import theme.ThemeColors

/**
 * Keeps a rating bar's progress drawable and reloads it from the current skin on [applySkin].
 */
open class SkinRatingBarHelper(private val view: ProgressBar) {

    private var progressResId = 0

    open fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        progressResId = view.readResourceIds(attrs, ATTRS, defStyleAttr)[0]
        applySkin()
    }

    open fun applySkin() {
        progressResId = ResourceResolver.resolve(progressResId)
        if (progressResId != 0) {
            ThemeColors.getDrawable(view.context, progressResId)?.let { view.progressDrawable = it }
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.progressDrawable)
    }
}
