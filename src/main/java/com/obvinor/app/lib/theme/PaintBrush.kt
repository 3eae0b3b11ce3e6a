package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Brush

/**
 * A style's gradient paint, turned into a Compose brush when drawn.
 */
@Keep
abstract class PaintBrush {
    abstract fun toBrush(): Brush
}
