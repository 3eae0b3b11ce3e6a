package com.obvinor.app.lib.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

private fun Modifier.insets(insets: EdgeInsets): Modifier =
    padding(insets.start ?: 0.dp, insets.top ?: 0.dp, insets.end ?: 0.dp, insets.bottom ?: 0.dp)

private fun Modifier.constraints(constraints: Constraints): Modifier {
    var modifier = sizeIn(
        constraints.minWidth ?: Dp.Unspecified,
        constraints.minHeight ?: Dp.Unspecified,
        constraints.maxWidth ?: Dp.Unspecified,
        constraints.maxHeight ?: Dp.Unspecified,
    )
    constraints.width?.let { modifier = modifier.width(it) }
    constraints.height?.let { modifier = modifier.height(it) }
    return modifier
}

/**
 * The modifiers a style stands for, outside in: margin, size, offset, transforms and alpha,
 * shadow, border, background (color or gradient, drawn with the style's blend mode), image,
 * clip, padding. Shadow, border, background and clip follow the style's shape. A translation
 * animates when the style has a transition under Translate's key.
 */
fun Modifier.applyStyle(style: Style): Modifier {
    var modifier = this
    style.margin?.let { modifier = modifier.insets(it) }
    style.constraints?.let { modifier = modifier.constraints(it) }
    style.translation?.let { translate ->
        val transition = style.transition?.get(Translate.key)
        modifier = if (transition == null) {
            modifier.offset(translate.x ?: 0.dp, translate.y ?: 0.dp)
        } else {
            @Suppress("UNCHECKED_CAST")
            val animate = AnimateIfNeededLambda(
                Translate as AnimatedStateProvider<Any?>, translate, transition
            ) { value ->
                value as Translate
                offset(value.x ?: 0.dp, value.y ?: 0.dp)
            }
            modifier.composed { animate(this) }
        }
    }
    if (style.scale != null || style.rotation != null || style.alpha != null) {
        val scale = style.scale
        val rotation = style.rotation
        val origin = style.origin
        val alpha = style.alpha
        modifier = modifier.graphicsLayer {
            scale?.x?.let { scaleX = it }
            scale?.y?.let { scaleY = it }
            rotation?.x?.let { rotationX = it }
            rotation?.y?.let { rotationY = it }
            rotation?.z?.let { rotationZ = it }
            alpha?.let { this.alpha = it }
            if (origin != null) transformOrigin = TransformOrigin(origin.x ?: 0.5f, origin.y ?: 0.5f)
        }
    }
    val shape = style.shape?.toShape() ?: RectangleShape
    style.shadow?.let { shadow ->
        modifier = modifier.shadow(
            elevation = shadow.radius ?: 0.dp,
            shape = shape,
            ambientColor = shadow.ambientColor ?: Color.Black,
            spotColor = shadow.color ?: Color.Black,
        )
    }
    style.border?.let { border ->
        if (border.visible != false && border.width != null && border.color != null) {
            modifier = modifier.border(border.width, border.color, shape)
        }
    }
    val color = style.color
    val blendMode = style.blendMode
    if (color != null) {
        modifier = if (blendMode == null) modifier.background(color, shape) else modifier.drawBehind {
            drawOutline(shape.createOutline(size, layoutDirection, this), color, blendMode = blendMode)
        }
    }
    style.gradient?.let { modifier = modifier.background(it.toBrush(), shape) }
    style.image?.resourceId?.let { resourceId ->
        val image = style.image
        val filter = style.colorize?.toColorFilter() ?: image.tint?.let { ColorFilter.tint(Color(it)) }
        modifier = modifier.composed {
            paint(
                painterResource(resourceId),
                alignment = image.alignment ?: Alignment.Center,
                contentScale = image.contentScale ?: ContentScale.Fit,
                colorFilter = filter,
            )
        }
    }
    if (style.clip == true) modifier = modifier.clip(shape)
    style.padding?.let { modifier = modifier.insets(it) }
    return modifier
}

/** The Compose text style of the set fields; unset ones stay unspecified. */
fun TextStyles.toTextStyle(): TextStyle = TextStyle(
    color = color ?: Color.Unspecified,
    fontSize = fontSize ?: TextUnit.Unspecified,
    fontWeight = fontWeight,
    fontStyle = fontStyle,
    fontSynthesis = fontSynthesis,
    fontFamily = fontFamily,
    fontFeatureSettings = fontFeatureSettings,
    letterSpacing = letterSpacing ?: TextUnit.Unspecified,
    baselineShift = baselineShift,
    textGeometricTransform = textGeometricTransform,
    background = background ?: Color.Unspecified,
    textDecoration = textDecoration,
    shadow = shadow,
    textAlign = textAlign ?: androidx.compose.ui.text.style.TextAlign.Unspecified,
    textDirection = textDirection ?: androidx.compose.ui.text.style.TextDirection.Unspecified,
    lineHeight = lineHeight ?: TextUnit.Unspecified,
    textIndent = textIndent,
)
