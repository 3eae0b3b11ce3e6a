package ud

import android.util.AttributeSet
import android.widget.SeekBar
import skin.ResourceResolver
import skin.readResourceIds
import theme.ThemeColors

/**
 * Keeps a seek bar's thumb and progress drawable and reloads them from the current skin on
 * [applySkin].
 */
class SkinSeekBarHelper(private val view: SeekBar) : SkinRatingBarHelper(view) {

    private var thumbResId = 0

    override fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        thumbResId = view.readResourceIds(attrs, ATTRS, defStyleAttr)[0]
        super.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        super.applySkin()
        thumbResId = ResourceResolver.resolve(thumbResId)
        if (thumbResId != 0) {
            ThemeColors.getDrawable(view.context, thumbResId)?.let { view.thumb = it }
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.thumb)
    }
}
