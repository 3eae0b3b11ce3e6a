/*
 * Holds a set of optional visual properties that are layered with merge, in which the argument's
 * values take precedence over the receiver's, so a chain of merges builds up one effective style.
 * The companion turns the current theme into a Compose modifier: it maps the theme to a Style,
 * lets the caller reshape that style, applies it, and can hand the result to a resolver for
 * further changes.
 */
package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import util.mergeWith

@Keep
class Style(
    val constraints: Constraints? = null,
    val padding: EdgeInsets? = null,
    val margin: EdgeInsets? = null,
    val shape: PaintShape? = null,
    val border: Border? = null,
    val color: Color? = null,
    val gradient: PaintBrush? = null,
    val image: Image? = null,
    val colorize: Colorize? = null,
    val scale: Scale? = null,
    val translation: Translate? = null,
    val rotation: Rotate? = null,
    val origin: Origin? = null,
    val shadow: Shadow? = null,
    val alpha: Float? = null,
    val clip: Boolean? = null,
    val textStyle: TextStyles? = null,
    val blendMode: BlendMode? = null,
    val transition: Map<String, Transition>? = null,
) : StyleValue<Style> {

    /**
     * Plain values (color, gradient, alpha, clip, blendMode) take the other style's value when it
     * is non-null. For example, alpha 0.5 merged with alpha null stays 0.5, and merged with 0.8
     * becomes 0.8. Composite values are combined through mergeWith.
     */
    override fun merge(other: Style): Style {
        // Transitions of both styles are combined, the other style's entries win
        val transitions = LinkedHashMap<String, Transition>()
        transition?.let { transitions.putAll(it) }
        // Because this style's entries go in first, a key present in both keeps its first position
        // in the LinkedHashMap while its value is replaced by the other's.
        other.transition?.let { transitions.putAll(it) }
        // An empty combined map becomes null, so merging two styles without transitions leaves
        // transition null rather than an empty map.
        return Style(
            constraints = constraints.mergeWith(other.constraints),
            padding = padding.mergeWith(other.padding),
            margin = margin.mergeWith(other.margin),
            shape = shape.mergeWith(other.shape),
            border = border.mergeWith(other.border),
            color = other.color ?: color,
            gradient = other.gradient ?: gradient,
            image = image.mergeWith(other.image),
            colorize = colorize.mergeWith(other.colorize),
            scale = scale.mergeWith(other.scale),
            translation = translation.mergeWith(other.translation),
            rotation = rotation.mergeWith(other.rotation),
            origin = origin.mergeWith(other.origin),
            shadow = shadow.mergeWith(other.shadow),
            alpha = other.alpha ?: alpha,
            clip = other.clip ?: clip,
            textStyle = textStyle.mergeWith(other.textStyle),
            blendMode = other.blendMode ?: blendMode,
            transition = if (transitions.isEmpty()) null else transitions,
        )
    }

    /**
     * Style is a plain class, so there is no generated toString; this lists all 19 constructor
     * properties and must be extended when one is added.
     */
    override fun toString(): String {
        return "Style(constraints=$constraints, padding=$padding, margin=$margin, shape=$shape" +
            ", border=$border, color=$color, gradient=$gradient, image=$image" +
            ", colorize=$colorize, scale=$scale, translation=$translation, rotation=" +
            "$rotation, origin=$origin, shadow=$shadow, alpha=$alpha, clip=$clip" +
            ", textStyle=$textStyle, blendMode=$blendMode, transition=$transition)"
    }
    
    companion object {
        const val KEY_COLOR = "color"
        const val KEY_ALPHA = "alpha"

        /**
         * Returns the receiver unchanged when clip is false, so it can sit in a modifier chain
         * unconditionally.
         */
        private fun Modifier.clipIfNeeded(shape: Shape, clip: Boolean = true): Modifier {
            return if (clip) this.clip(shape) else this
        }

        /**
         * block receives the theme's mapped style and may return a changed style, or null for an
         * unstyled Modifier. resolver is given the unmodified mapped style, not block's result,
         * together with that base modifier.
         */
        internal fun Modifier.useStyle(
            resolver: ((Style, Modifier) -> Modifier)? = null,
            block: Style.() -> Style? = { this },
        ): Modifier {
            return composed {
                val theme = LocalThemeManager.current
                // The theme is the only key, so mapStyle, block and applyStyle rerun only when
                // LocalThemeManager's value changes. New block or resolver lambdas passed on a
                // later recomposition are not used until then.
                remember(theme) {
                    val style = theme.mapStyle()
                    val finalStyle = block.invoke(style)
                    val baseModifier: Modifier = if (finalStyle != null) Modifier.applyStyle(finalStyle) else Modifier
                    resolver?.invoke(style, baseModifier) ?: baseModifier
                }
            }
        }
    }
}
