package ud

import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.core.widget.CompoundButtonCompat
import skin.ResourceResolver
import theme.ThemeColors

/**
 * Keeps a compound button's button drawable and its tint, and reloads them from the current skin on
 * [applySkin].
 */
class SkinButtonHelper(private val view: CompoundButton) {

    private var buttonResId = 0
    private var buttonTintResId = 0

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0)
        try {
            buttonResId = a.getResourceId(0, 0)
            buttonTintResId = a.getResourceId(1, 0)
        } finally {
            a.recycle()
        }
        applySkin()
    }

    fun onSetButtonDrawable(resId: Int) {
        buttonResId = resId
        applySkin()
    }

    fun applySkin() {
        buttonResId = ResourceResolver.resolve(buttonResId)
        if (buttonResId != 0) {
            ThemeColors.getDrawable(view.context, buttonResId)?.let { view.buttonDrawable = it }
        }
        buttonTintResId = ResourceResolver.resolve(buttonTintResId)
        if (buttonTintResId != 0) {
            CompoundButtonCompat.setButtonTintList(view, ThemeColors.getColorStateList(view.context, buttonTintResId))
        }
    }

    companion object {
        // Ascending attribute ids, as obtainStyledAttributes needs.
        private val ATTRS = intArrayOf(android.R.attr.button, android.R.attr.buttonTint)
    }
}
