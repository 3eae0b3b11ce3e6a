package card

import android.util.AttributeSet
import androidx.cardview.R
import androidx.cardview.widget.CardView
import helper.SkinViewHelper
import skin.ResourceResolver
import theme.ThemeColors

/**
 * Keeps a card's background and card colour resources and reloads them from the current skin on
 * [applySkin].
 */
class CardViewSkinHelper(private val view: CardView) {

    private val backgroundHelper = SkinViewHelper(view)
    private var cardBackgroundColorResId = 0

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(
            attrs, R.styleable.CardView, defStyleAttr, R.style.CardView
        )
        try {
            cardBackgroundColorResId = a.getResourceId(R.styleable.CardView_cardBackgroundColor, 0)
        } finally {
            a.recycle()
        }
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        applySkin()
    }

    fun applySkin() {
        backgroundHelper.applySkin()
        cardBackgroundColorResId = ResourceResolver.resolve(cardBackgroundColorResId)
        if (cardBackgroundColorResId != 0) {
            view.setCardBackgroundColor(ThemeColors.getColorStateList(view.context, cardBackgroundColorResId))
        }
    }
}
