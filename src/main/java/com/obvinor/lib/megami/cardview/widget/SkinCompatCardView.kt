/*
 * Card view whose skinning is left entirely to a card helper: the constructor hands it the
 * attributes, and applySkin forwards to it.
 */
package com.obvinor.lib.megami.cardview.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.obvinor.lib.megami.cardview.R
import skin.Skinnable
import card.CardViewSkinHelper

class SkinCompatCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cardViewStyle
) : CardView(context, attrs, defStyleAttr), Skinnable {
    private val skinHelper = CardViewSkinHelper(this)

    init {
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        skinHelper.applySkin()
    }

    companion object {
        /**
         * Array holding only android.R.attr.colorBackground, kept on the companion so it can be
         * reached without an instance.
         */
        val mBackgroundAttrs = intArrayOf(
            android.R.attr.colorBackground
        )
    }
}
