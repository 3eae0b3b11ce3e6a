package ud

import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.core.widget.CompoundButtonCompat
import skin.ResourceResolver
import skin.readResourceIds
import theme.ThemeColors

/**
 * Keeps a compound button's button drawable and its tint, and reloads them from the current skin on
 * [applySkin].
 */
class SkinButtonHelper(private val view: CompoundButton) {

    private var buttonResId = 0
    private var buttonTintResId = 0

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ids = view.readResourceIds(attrs, ATTRS, defStyleAttr)
        buttonResId = ids[0]
        buttonTintResId = ids[1]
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
