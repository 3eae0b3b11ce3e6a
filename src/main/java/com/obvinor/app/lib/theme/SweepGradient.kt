/*
 * Turns a map from stop positions to colors into a Compose sweep brush.
 */
package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * 扫描渐变（Sweep Gradient）
 * 从中心向四周旋转的颜色过渡
 */
@Keep
data class SweepGradient(
    val colorStops: Map<Float, Color>,  // 0~1分布
    val center: Offset = Offset.Unspecified, // 中心点，Unspecified 时自动用组件中心
) : PaintBrush() {
    /**
     * The stops are passed in the map's iteration order, and the center is passed through
     * unchanged.
     */
    override fun toBrush(): Brush {
        return Brush.sweepGradient(
            colorStops = *colorStops.map { it.key to it.value }.toTypedArray(),
            center = center
        )
    }
}
