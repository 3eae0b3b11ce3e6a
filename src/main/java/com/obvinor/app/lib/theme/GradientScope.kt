package com.obvinor.app.lib.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TileMode

/**
 * The defaults run from the zero offset to the infinite offset with clamp tiling. entries
 * keeps insertion order.
 */
class GradientScope {
    @JvmField val entries = LinkedHashMap<Float, androidx.compose.ui.graphics.Color>()
    var start: Offset = Offset.Zero
    var end: Offset = Offset.Infinite
    val tileMode: TileMode = TileMode.Clamp
}
