/*
 * A rating bar whose skinnable resources are loaded by a single helper at construction. The same
 * helper reapplies them whenever applySkin is called.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar
import com.obvinor.lib.megami.appcompat.R
import skin.Skinnable
import ud.SkinRatingBarHelper

class SkinCompatRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr), Skinnable {
    private val skinRatingBarHelper: SkinRatingBarHelper = SkinRatingBarHelper(this)

    /**
     * The attributes are read with the default rating bar style, so values from the theme are
     * picked up too.
     */
    init {
        skinRatingBarHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        skinRatingBarHelper.applySkin()
    }
}
