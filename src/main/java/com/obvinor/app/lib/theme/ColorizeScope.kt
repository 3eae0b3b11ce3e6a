package com.obvinor.app.lib.theme

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color

class ColorizeScope {
    @JvmField var action: HeaderStyleAction? = null
    var color: Color? = null
    var blendMode: BlendMode? = null
    var secondaryColor: Color? = null
    var tertiaryColor: Color? = null

    /**
     * Sets the action, color and blend mode together, leaving the secondary and tertiary colors
     * unchanged.
     */
    fun tint(blendMode: BlendMode, color: Color) {
        this.action = HeaderStyleAction.TINT
        this.color = color
        this.blendMode = blendMode
    }

    companion object {
        /**
         * Shorthand for tint using SrcAtop blending.
         */
        @JvmStatic
        fun applySrcAtop(colorizeScope: ColorizeScope, color: Color) {
            colorizeScope.tint(BlendMode.SrcAtop, color)
        }
    }
}
