/*
 * Coordinator layout that joins skinning: a SkinViewHelper loads its attributes, and applySkin
 * hands the whole reskin to it.
 */
package com.obvinor.lib.megami.design.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.obvinor.lib.megami.design.R
import skin.Skinnable
import helper.SkinViewHelper

/**
 * Lint's private resource check is silenced for the design R attribute used as the default style.
 */
@SuppressLint("PrivateResource")
class SkinMaterialCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.coordinatorLayoutStyle
) : CoordinatorLayout(context, attrs, defStyleAttr), Skinnable {

    private val skinHelper: SkinViewHelper = SkinViewHelper(this)

    init {
        skinHelper.loadFromAttributes(attrs, 0)
    }

    override fun applySkin() {
        skinHelper.applySkin()
    }
}
