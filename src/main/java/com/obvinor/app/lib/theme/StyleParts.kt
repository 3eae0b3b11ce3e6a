package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

// The parts of a Style. Every field is nullable: null means "not set", and merge lets the
// fields set on other win over this.

/** Size bounds of a styled element. */
@Keep
data class Constraints(
    val width: Dp? = null,
    val height: Dp? = null,
    val minWidth: Dp? = null,
    val minHeight: Dp? = null,
    val maxWidth: Dp? = null,
    val maxHeight: Dp? = null,
) : StyleValue<Constraints> {
    override fun merge(other: Constraints) = Constraints(
        width = other.width ?: width,
        height = other.height ?: height,
        minWidth = other.minWidth ?: minWidth,
        minHeight = other.minHeight ?: minHeight,
        maxWidth = other.maxWidth ?: maxWidth,
        maxHeight = other.maxHeight ?: maxHeight,
    )
}

/** Padding or margin, side by side. */
@Keep
data class EdgeInsets(
    val start: Dp? = null,
    val top: Dp? = null,
    val end: Dp? = null,
    val bottom: Dp? = null,
) : StyleValue<EdgeInsets> {
    override fun merge(other: EdgeInsets) = EdgeInsets(
        start = other.start ?: start,
        top = other.top ?: top,
        end = other.end ?: end,
        bottom = other.bottom ?: bottom,
    )
}

/** A rounded-corner shape: corner sets all four corners, each named corner overrides it. */
@Keep
data class PaintShape(
    val corner: CornerSize? = null,
    val topStart: CornerSize? = null,
    val topEnd: CornerSize? = null,
    val bottomEnd: CornerSize? = null,
    val bottomStart: CornerSize? = null,
) : StyleValue<PaintShape> {
    override fun merge(other: PaintShape) = PaintShape(
        corner = other.corner ?: corner,
        topStart = other.topStart ?: topStart,
        topEnd = other.topEnd ?: topEnd,
        bottomEnd = other.bottomEnd ?: bottomEnd,
        bottomStart = other.bottomStart ?: bottomStart,
    )

    fun toShape(): Shape {
        val all = corner ?: CornerSize(0)
        return RoundedCornerShape(topStart ?: all, topEnd ?: all, bottomEnd ?: all, bottomStart ?: all)
    }
}

@Keep
data class Border(
    val width: Dp? = null,
    val color: Color? = null,
    val visible: Boolean? = null,
) : StyleValue<Border> {
    override fun merge(other: Border) = Border(
        width = other.width ?: width,
        color = other.color ?: color,
        visible = other.visible ?: visible,
    )
}

/** A drawable resource painted behind the element. */
@Keep
data class Image(
    val resourceId: Int? = null,
    val tint: Int? = null,
    val alignment: Alignment? = null,
    val contentScale: ContentScale? = null,
    val tileX: TileMode? = null,
    val tileY: TileMode? = null,
) : StyleValue<Image> {
    override fun merge(other: Image) = Image(
        resourceId = other.resourceId ?: resourceId,
        tint = other.tint ?: tint,
        alignment = other.alignment ?: alignment,
        contentScale = other.contentScale ?: contentScale,
        tileX = other.tileX ?: tileX,
        tileY = other.tileY ?: tileY,
    )
}

/** A color filter over the element's image. */
@Keep
data class Colorize(
    val action: HeaderStyleAction? = null,
    val color: Color? = null,
    val blendMode: BlendMode? = null,
    val secondaryColor: Color? = null,
    val tertiaryColor: Color? = null,
    val matrix: ColorMatrix? = null,
) : StyleValue<Colorize> {
    override fun merge(other: Colorize) = Colorize(
        action = other.action ?: action,
        color = other.color ?: color,
        blendMode = other.blendMode ?: blendMode,
        secondaryColor = other.secondaryColor ?: secondaryColor,
        tertiaryColor = other.tertiaryColor ?: tertiaryColor,
        matrix = other.matrix ?: matrix,
    )

    /**
     * TINT blends color over the image, LIGHTING multiplies by color and adds secondaryColor,
     * MATRIX applies the color matrix. Without an action (or its values) there is no filter.
     */
    fun toColorFilter(): ColorFilter? = when (action) {
        HeaderStyleAction.TINT -> color?.let { ColorFilter.tint(it, blendMode ?: BlendMode.SrcIn) }
        HeaderStyleAction.LIGHTING -> color?.let { ColorFilter.lighting(it, secondaryColor ?: Color.Transparent) }
        HeaderStyleAction.MATRIX -> matrix?.let { ColorFilter.colorMatrix(it) }
        null -> null
    }
}

/** What a Colorize does with its colors. */
@Keep
enum class HeaderStyleAction { TINT, LIGHTING, MATRIX }

@Keep
data class Scale(
    val x: Float? = null,
    val y: Float? = null,
) : StyleValue<Scale> {
    override fun merge(other: Scale) = Scale(x = other.x ?: x, y = other.y ?: y)
}

/** Rotation in degrees around each axis. */
@Keep
data class Rotate(
    val x: Float? = null,
    val y: Float? = null,
    val z: Float? = null,
) : StyleValue<Rotate> {
    override fun merge(other: Rotate) = Rotate(x = other.x ?: x, y = other.y ?: y, z = other.z ?: z)
}

/** The pivot of scale and rotation, as fractions of the element's size. */
@Keep
data class Origin(
    val x: Float? = null,
    val y: Float? = null,
) : StyleValue<Origin> {
    override fun merge(other: Origin) = Origin(x = other.x ?: x, y = other.y ?: y)
}

@Keep
data class Shadow(
    val radius: Dp? = null,
    val ambientColor: Color? = null,
    val color: Color? = null,
) : StyleValue<Shadow> {
    override fun merge(other: Shadow) = Shadow(
        radius = other.radius ?: radius,
        ambientColor = other.ambientColor ?: ambientColor,
        color = other.color ?: color,
    )
}
