/*
 * Text view whose background and text attributes are tracked by two helpers so that applySkin can
 * reapply them, and which can report itself focused to keep a marquee running. Each setter that
 * changes a tracked resource calls super first and then tells the matching helper the new id, so a
 * later applySkin uses the current value rather than the inflated one. Unlike the switch, the
 * constructor only loads attributes and does not apply the skin itself.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import skin.Skinnable
import helper.SkinTextHelper
import helper.SkinViewHelper

class SkinCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Skinnable {
    private val backgroundHelper = SkinViewHelper(this)
    private val textHelper = SkinTextHelper.create(this)
    private var alwaysMarquee = false

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        backgroundHelper.applySkin()
        textHelper.applySkin()
    }

    // Focus state follows the always-marquee flag so the marquee keeps scrolling.
    override fun isFocused(): Boolean {
        // Reports focus when the flag is set, and otherwise when the view actually holds focus.
        return alwaysMarquee || super.isFocused()
    }

    fun setAlwaysMarquee(alwaysMarquee: Boolean) {
        // Only the flag changes here; requestLayout then asks for a new layout pass with the new
        // isFocused answer in place.
        this.alwaysMarquee = alwaysMarquee
        requestLayout()
    }

    override fun setBackgroundResource(@DrawableRes resid: Int) {
        super.setBackgroundResource(resid)
        backgroundHelper.onSetBackgroundResource(resid)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        @DrawableRes start: Int,
        @DrawableRes top: Int,
        @DrawableRes end: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        textHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        @DrawableRes left: Int,
        @DrawableRes top: Int,
        @DrawableRes right: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        textHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    /**
     * The one-argument form forwards to the two-argument override with the view's own context, so
     * the helper is told about the change in one place whichever form is called.
     */
    override fun setTextAppearance(resId: Int) {
        setTextAppearance(context, resId)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        textHelper.onSetTextAppearance(context, resId)
    }
}
