/*
 * App bar layout that joins skinning through a SkinViewHelper, which reads its attributes once at
 * construction and does all of the work when applySkin is called.
 */
package com.obvinor.lib.megami.design.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.appbar.AppBarLayout
import skin.Skinnable
import helper.SkinViewHelper

class SkinMaterialAppBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.appBarLayoutStyle
) : AppBarLayout(context, attrs, defStyleAttr), Skinnable {

    private val skinHelper: SkinViewHelper = SkinViewHelper(this)

    init {
        skinHelper.loadFromAttributes(attrs, 0)
    }

    override fun applySkin() {
        skinHelper.applySkin()
    }
}
