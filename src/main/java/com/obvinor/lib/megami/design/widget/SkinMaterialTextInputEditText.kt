/*
 * Material edit text that joins skinning through two helpers: SkinViewHelper for the background
 * and SkinTextHelper for text color, compound drawables and text appearance. Both load attributes
 * at construction, applySkin runs the view helper then the text helper, and each resource setter
 * calls super first and then tells the matching helper the same ids.
 */
package com.obvinor.lib.megami.design.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.R
import com.google.android.material.textfield.TextInputEditText
import skin.Skinnable
import helper.SkinTextHelper
import helper.SkinViewHelper

class SkinMaterialTextInputEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr), Skinnable {
    private val skinHelper: SkinViewHelper
    private val skinTextHelper: SkinTextHelper
    /**
     * Read straight from the text helper, so it reflects whatever id that helper holds now.
     */
    val textColorResId: Int
        get() = this.skinTextHelper.textColorResId

    init {
        // Both vals are assigned here rather than at declaration; the text helper comes from a
        // factory, not a constructor.
        this.skinTextHelper = SkinTextHelper.create(this)
        this.skinHelper = SkinViewHelper(this)
        this.skinHelper.loadFromAttributes(attrs, defStyleAttr)
        this.skinTextHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        this.skinHelper.applySkin()
        this.skinTextHelper.applySkin()
    }

    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
        this.skinHelper.onSetBackgroundResource(resId)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        @DrawableRes start: Int, @DrawableRes top: Int, @DrawableRes end: Int, @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        this.skinTextHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        @DrawableRes left: Int, @DrawableRes top: Int, @DrawableRes right: Int, @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        this.skinTextHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    override fun setTextAppearance(resId: Int) {
        // Routes the one-argument form through the two-argument override so the text helper hears
        // about both.
        this.setTextAppearance(this.context, resId)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        this.skinTextHelper.onSetTextAppearance(context, resId)
    }
}
