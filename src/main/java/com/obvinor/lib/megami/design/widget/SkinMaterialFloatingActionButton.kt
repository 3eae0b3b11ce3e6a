/*
 * Floating action button whose background tint and ripple color come from resource ids read from
 * its style, passed through ResourceResolver and applied with ThemeColors; other skinned
 * attributes go to a SkinFloatingHelper. The ids are read once at construction, then applySkin
 * reapplies tint, ripple and helper in that order.
 */
package com.obvinor.lib.megami.design.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvinor.lib.megami.design.R
import theme.ThemeColors
import skin.ResourceResolver
import skin.Skinnable
import helper.SkinFloatingHelper

@SuppressLint("CustomViewStyleable", "PrivateResource")
class SkinMaterialFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr), Skinnable {

    private val skinHelper: SkinFloatingHelper = SkinFloatingHelper(this)
    /**
     * These hold the last resolved ids; 0 means the attribute was not set or resolved to nothing,
     * and then the inflated value stays.
     */
    private var backgroundTintResId: Int = 0
    private var rippleColorResId: Int = 0

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.FloatingActionButton,
            defStyleAttr,
            R.style.Widget_Design_FloatingActionButton
        )
        backgroundTintResId = a.getResourceId(R.styleable.FloatingActionButton_backgroundTint, 0)
        rippleColorResId = a.getResourceId(R.styleable.FloatingActionButton_rippleColor, 0)
        a.recycle()
        applyBackgroundTint()
        applyRippleColor()
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    private fun applyBackgroundTint() {
        backgroundTintResId =
            ResourceResolver.resolve(backgroundTintResId)
        if (backgroundTintResId != 0) {
            backgroundTintList = ThemeColors.getColorStateList(context, backgroundTintResId)
        }
    }

    private fun applyRippleColor() {
        rippleColorResId = ResourceResolver.resolve(rippleColorResId)
        if (rippleColorResId != 0) {
            // rippleColor takes a single color int, so getColor is used here while the tint uses a
            // ColorStateList.
            rippleColor = ThemeColors.getColor(context, rippleColorResId)
        }
    }

    override fun applySkin() {
        applyBackgroundTint()
        applyRippleColor()
        skinHelper.applySkin()
    }
}
