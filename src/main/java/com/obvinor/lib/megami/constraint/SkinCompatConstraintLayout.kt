/*
 * Constraint layout that joins skinning by handing attribute loading, applySkin and background
 * resource changes to one SkinViewHelper.
 */
package com.obvinor.lib.megami.constraint

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import skin.Skinnable
import helper.SkinViewHelper

class SkinCompatConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Skinnable {
    /**
     * Declared above the init block, so Kotlin has built the helper before loadFromAttributes
     * runs.
     */
    private val skinHelper: SkinViewHelper = SkinViewHelper(this)

    init {
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() = skinHelper.applySkin()

    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
        skinHelper.onSetBackgroundResource(resId)
    }
}
