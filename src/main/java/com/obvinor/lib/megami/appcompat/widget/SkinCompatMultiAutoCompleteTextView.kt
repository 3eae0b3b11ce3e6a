/*
 * A multi-autocomplete text field whose background, text styling and suggestion-popup background
 * follow the active skin. Construction reads android:popupBackground, applies it once, then lets
 * the background and text helpers load their own attributes from the same attribute set and
 * default style. applySkin re-runs both helpers and re-resolves the popup background. Each
 * overridden setter calls the superclass first and then records the new resource id, so a later
 * applySkin reapplies the current resource rather than the one from XML.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import com.obvinor.lib.megami.appcompat.R
import theme.ThemeColors
import skin.ResourceResolver
import skin.Skinnable
import helper.SkinTextHelper
import helper.SkinViewHelper

class SkinCompatMultiAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.autoCompleteTextViewStyle
) : AppCompatMultiAutoCompleteTextView(context, attrs, defStyleAttr), Skinnable {
    private val skinTextHelper: SkinTextHelper = SkinTextHelper.create(this)
    private val skinBackgroundHelper: SkinViewHelper = SkinViewHelper(this)
    private var dropDownBackgroundResId = 0

    init {
        // TINT_ATTRS holds a single attribute, so index 0 below is android:popupBackground.
        // Passing defStyleAttr lets a popup background come from the theme's default style as well
        // as from XML.
        val typedArray = context.obtainStyledAttributes(attrs, TINT_ATTRS, defStyleAttr, 0)
        // Without the attribute the id stays 0, which makes updateDropDownBackground skip.
        if (typedArray.hasValue(0)) {
            dropDownBackgroundResId = typedArray.getResourceId(0, 0)
        }
        // The TypedArray must be recycled only after index 0 has been read.
        typedArray.recycle()
        updateDropDownBackground()
        skinBackgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        skinTextHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    // Re-reads the drop-down background from the current skin, if one is set
    private fun updateDropDownBackground() {
        // The resolved id replaces the stored one, so the next call resolves from this result.
        dropDownBackgroundResId = ResourceResolver.resolve(dropDownBackgroundResId)
        if (dropDownBackgroundResId != 0) {
            val drawable =
                ThemeColors.getDrawable(context, dropDownBackgroundResId)
            // A null drawable leaves the current popup background in place.
            if (drawable != null) {
                setDropDownBackgroundDrawable(drawable)
            }
        }
    }

    override fun applySkin() {
        skinBackgroundHelper.applySkin()
        skinTextHelper.applySkin()
        updateDropDownBackground()
    }

    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
        skinBackgroundHelper.onSetBackgroundResource(resId)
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
     * The superclass applies the raw resource first. Storing the id and resolving it again puts
     * the skinned version on top and keeps it for applySkin.
     */
    override fun setDropDownBackgroundResource(@DrawableRes resId: Int) {
        super.setDropDownBackgroundResource(resId)
        dropDownBackgroundResId = resId
        updateDropDownBackground()
    }

    /**
     * The one-argument form routes through the two-argument override, so the text helper is told
     * about every appearance change on a single path.
     */
    override fun setTextAppearance(resId: Int) {
        setTextAppearance(context, resId)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        skinTextHelper.onSetTextAppearance(context, resId)
    }

    companion object {
        private val TINT_ATTRS = intArrayOf(android.R.attr.popupBackground)
    }
}
