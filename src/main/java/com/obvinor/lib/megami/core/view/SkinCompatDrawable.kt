/*
 * Drawable wrapper whose wrapped drawable and optional tint come from resource ids passed through
 * ResourceResolver; construction and each later applySkin call reload both from the current ids.
 */
package com.obvinor.lib.megami.core.view

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat
import androidx.core.graphics.drawable.DrawableCompat
import theme.ThemeColors
import skin.ResourceResolver
import skin.Skinnable

class SkinCompatDrawable(
    @DrawableRes private var drawableResId: Int,
    val context: Context,
    @ColorRes private var tintResId: Int = 0
) : DrawableWrapperCompat(ThemeColors.getDrawable(context, drawableResId)),
    Skinnable {

    init {
        applySkin()
    }

    override fun applySkin() {
        // Resolved ids are stored back, so later calls resolve from them; a result of 0 skips the
        // step.
        drawableResId = ResourceResolver.resolve(drawableResId)
        if (drawableResId != 0) {
            drawable = ThemeColors.getDrawable(context, drawableResId)
        }
        tintResId = ResourceResolver.resolve(tintResId)
        if (tintResId != 0) {
            val tint = ThemeColors.getColorStateList(context, tintResId)
            // Tinted after the swap above, so the tint lands on the new drawable.
            DrawableCompat.setTintList(drawable!!, tint)
            invalidateSelf()
        }
    }
}
