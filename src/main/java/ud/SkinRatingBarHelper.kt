package ud

import android.util.AttributeSet
import android.widget.ProgressBar
import skin.ResourceResolver
import theme.ThemeColors

/**
 * Keeps a rating bar's progress drawable and reloads it from the current skin on [applySkin].
 */
open class SkinRatingBarHelper(private val view: ProgressBar) {

    private var progressResId = 0

    open fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0)
        try {
            progressResId = a.getResourceId(0, 0)
        } finally {
            a.recycle()
        }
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
