/*
 * A radio button whose background, button drawable and text styling follow the active skin, each
 * handled by its own helper. All three helpers are built in the initializer and then read
 * attributes from the same attribute set and default style. applySkin asks each helper to reapply
 * its resources. The overridden setters let the superclass apply the resource and then pass the id
 * to the matching helper, so a later applySkin reuses the value set in code instead of the XML
 * value.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatRadioButton
import com.obvinor.lib.megami.appcompat.R
import skin.Skinnable
import ud.SkinButtonHelper
import helper.SkinTextHelper
import helper.SkinViewHelper

class SkinCompatRadioButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr), Skinnable {
    private val skinTextHelper: SkinTextHelper
    private val skinButtonHelper: SkinButtonHelper
    private val skinBackgroundHelper: SkinViewHelper

    /**
     * The helpers are assigned before any of them loads attributes. The button helper loads first
     * and the background helper last.
     */
    init {
        skinTextHelper = SkinTextHelper.create(this)
        skinButtonHelper = SkinButtonHelper(this)
        skinBackgroundHelper = SkinViewHelper(this)
        skinButtonHelper.loadFromAttributes(attrs, defStyleAttr)
        skinTextHelper.loadFromAttributes(attrs, defStyleAttr)

        skinBackgroundHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        // Skinning starts with the background, then the button drawable, then the text.
        skinBackgroundHelper.applySkin()
        skinButtonHelper.applySkin()
        skinTextHelper.applySkin()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        skinBackgroundHelper.onSetBackgroundResource(resId)
    }

    /**
     * Recording the id keeps a button drawable set in code across skin changes.
     */
    override fun setButtonDrawable(@DrawableRes resId: Int) {
        super.setButtonDrawable(resId)
        skinButtonHelper.onSetButtonDrawable(resId)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        @DrawableRes start: Int,
        @DrawableRes top: Int,
        @DrawableRes end: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        skinTextHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        @DrawableRes left: Int,
        @DrawableRes top: Int,
        @DrawableRes right: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        skinTextHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    /**
     * Delegating to the two-argument form means the text helper is notified from one place,
     * whichever overload the caller uses.
     */
    override fun setTextAppearance(resId: Int) {
        setTextAppearance(context, resId)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        skinTextHelper.onSetTextAppearance(context, resId)
    }
}
