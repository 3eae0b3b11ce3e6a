package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/**
 * Control points of a cubic Bézier easing curve, as a theme names them.
 */
@Keep
data class EasingParams(
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float
) {
    fun toEasing(): Easing = CubicBezierEasing(x1, y1, x2, y2)
}
