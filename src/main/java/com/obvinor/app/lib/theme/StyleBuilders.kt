package com.obvinor.app.lib.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.Dp

// Builder blocks of the style DSL (see ThemeStyles); each build() gives the matching style part.

/** Sets the corner size of a shape, as a size or as a percentage of the shorter side. */
class CornerBuilder {
    var size: CornerSize? = null

    fun percent(percent: Int) {
        size = CornerSize(percent)
    }

    fun size(size: CornerSize) {
        this.size = size
    }
}

class ShapeBuilder {
    private var corner: CornerSize? = null

    /** Runs block on a fresh CornerBuilder and takes the size it set for all four corners. */
    fun corner(block: (CornerBuilder) -> Unit) {
        corner = CornerBuilder().also(block).size
    }

    fun build() = PaintShape(corner = corner)
}

/** Size bounds, built into Constraints. */
class RawInsets {
    var width: Dp? = null
    var height: Dp? = null
    var minWidth: Dp? = null
    var minHeight: Dp? = null
    var maxWidth: Dp? = null
    var maxHeight: Dp? = null

    fun build() = Constraints(width, height, minWidth, minHeight, maxWidth, maxHeight)
}

/**
 * Padding or margin. all, horizontal and vertical fill the sides they cover; a side set by
 * itself wins over them, and horizontal/vertical win over all.
 */
class PaddingBuilder {
    var all: Dp? = null
    var horizontal: Dp? = null
    var vertical: Dp? = null
    var start: Dp? = null
    var top: Dp? = null
    var end: Dp? = null
    var bottom: Dp? = null

    fun build() = EdgeInsets(
        start = start ?: horizontal ?: all,
        top = top ?: vertical ?: all,
        end = end ?: horizontal ?: all,
        bottom = bottom ?: vertical ?: all,
    )
}

/** An x/y offset in dp, built into a Translate. */
class DpRange {
    var x: Dp? = null
    var y: Dp? = null

    fun build() = Translate(x, y)
}

/** Rotation angles in degrees, built into a Rotate. */
class NullableFloats {
    var x: Float? = null
    var y: Float? = null
    var z: Float? = null

    fun build() = Rotate(x, y, z)
}

/** Scale factors, built into a Scale. */
class FloatRange {
    var x: Float? = null
    var y: Float? = null

    fun build() = Scale(x, y)
}
