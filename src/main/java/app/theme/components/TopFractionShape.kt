package app.theme.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Keeps the full width and only the top part of the height, scaled by fraction.
internal class TopFractionShape(private val fraction: State<Float>) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width
        val height = size.height
        // Example: fraction 0.25 on a 400-high shape keeps the top 100, full width. The fraction
        // is read each time an outline is built.
        val visibleHeight = fraction.value * height
        val rect = Rect(0f, 0f, width, visibleHeight)
        return Outline.Rectangle(rect)
    }
}
