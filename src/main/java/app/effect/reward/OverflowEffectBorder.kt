/*
 * A single Lambda subclass implements many unrelated one-argument callbacks, and invoke picks the
 * behavior by id and casts the argument to the type that branch expects. The companion object
 * holds one shared instance for each id from 0 to 21, all with arity 1, so callers pass a fixed
 * object. Branches add a crossfade transition to Glide request builders, draw a dashed border, set
 * a Rive resource, double numbers, or return Unit. Any id outside 0 to 21 hands the argument to
 * runAction.
 */
package app.effect.reward

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.effect.ActionRunner
import app.effect.runAction
import app.rive.runtime.kotlin.RiveAnimationView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obvinor.mimikkoui.R
import kotlin.jvm.internal.Lambda

/**
 * Shared implementation of small one-argument callbacks used by the reward views;
 * [id] selects which callback runs.
 */
class OverflowEffectBorder(arity: Int, @JvmField val id: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    /**
     * The suppression covers the RequestBuilder<Drawable> casts. Generic types are erased at
     * runtime, so only the RequestBuilder class itself is checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // No branch checks the type of value. Passing an argument of the wrong type for an id
        // throws ClassCastException.
        return when (id) {
            // Dialog shown without extra setup
            0 -> Unit
            // The builder returned by transition is the result, so callers can keep chaining. Ids
            // 1, 2 and 5 give the same 150 ms crossfade, and ids 3, 13, 19 and 20 give the same
            // 200 ms one.
            1 -> (value as RequestBuilder<Drawable>).j(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(150))
            2 -> (value as RequestBuilder<Drawable>).j(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(150))
            3 -> (value as RequestBuilder<Drawable>).j(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(200))
            // Empty semantics block
            4 -> Unit
            5 -> (value as RequestBuilder<Drawable>).j(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(150))
            // Empty semantics block
            6 -> Unit
            // Whatever g returns is discarded, and the branch yields Unit.
            7 -> {
                (value as GraphicsLayerScope).g(-180.0f)
                Unit
            }
            // Dashed outline along the four edges of the drawing area
            8 -> {
                // The size is read from the scope on every call, so the border follows the current
                // drawing area.
                val scope = value as DrawScope
                val color = Color(0xFFB7CFEB)
                // The dash pattern is 20 px drawn and then 20 px skipped, with a phase of 10 that
                // starts the pattern partway into the first dash.
                val dash = PathEffect.dashPathEffect(floatArrayOf(20.0f, 20.0f), 10.0f)
                // The segments run top, left, bottom and right, each from its start point to its
                // end point. The 5 px stroke is centered on each edge, so half of its width lies
                // outside the area.
                val lines = listOf(
                    Offset.Zero to Offset(scope.size.width, 0.0f),
                    Offset.Zero to Offset(0.0f, scope.size.height),
                    Offset(0.0f, scope.size.height) to Offset(scope.size.width, scope.size.height),
                    Offset(scope.size.width, 0.0f) to Offset(scope.size.width, scope.size.height),
                )
                // Every segment is drawn with the same color, width and dash effect.
                for (i in lines.indices) {
                    scope.drawLine(
                        color,
                        lines[i].first,
                        lines[i].second,
                        strokeWidth = 5.0f,
                        pathEffect = dash,
                    )
                }
                Unit
            }
            // The state machine name is passed exactly as written, together with the raw resource.
            9 -> {
                (value as RiveAnimationView).setRiveResource(
                    R.raw.api_gift_box,
                    stateMachineName = "\u793c\u76d2",
                )
                Unit
            }
            // Empty semantics blocks
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> (value as RequestBuilder<Drawable>).j(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(200))
            // Doubles both packed int components
            14 -> {
                // The Long in a holds two 32-bit ints: the low half and the high half.
                val packed = (value as x4.k_2).a
                // For example, a low half of 3 and a high half of 5 give a packed value of
                // 0x0000000500000003, and the result holds 6 and 10. Masking the doubled low half
                // keeps a negative value from filling the high bits, and each product wraps on Int
                // overflow.
                x4.k_2(((packed and 0xffffffffL).toInt() * 2).toLong() and 0xffffffffL or (((packed shr 32).toInt() * 2).toLong() shl 32))
            }
            // toInt truncates any Number before doubling, so 2.7 gives 4 and 7 gives 14. The
            // result is a boxed Int.
            15 -> (value as Number).toInt() * 2
            16 -> {
                val packed = (value as x4.k_2).a
                // This branch is the same as id 14.
                x4.k_2(((packed and 0xffffffffL).toInt() * 2).toLong() and 0xffffffffL or (((packed shr 32).toInt() * 2).toLong() shl 32))
            }
            17 -> (value as Number).toInt() * 2
            18 -> Unit
            19 -> (value as RequestBuilder<Drawable>).j(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(200))
            20 -> (value as RequestBuilder<Drawable>).j(android.R.color.transparent)
                .transition(DrawableTransitionOptions.withCrossFade(200))
            // Error ignored
            21 -> Unit
            else -> {
                // No companion instance uses an id that reaches here. Only instances built
                // directly with another id run this branch.
                runAction(value as ActionRunner)
                Unit
            }
        }
    }

    /**
     * Each constant's id selects its branch in invoke, and arity 1 matches invoke's single
     * parameter.
     */
    companion object {
        @JvmField val SHOW_DIALOG_NO_OP = OverflowEffectBorder(1, 0)
        @JvmField val FADE_150_FIRST = OverflowEffectBorder(1, 1)
        @JvmField val FADE_150_SECOND = OverflowEffectBorder(1, 2)
        @JvmField val FADE_200_FIRST = OverflowEffectBorder(1, 3)
        @JvmField val SEMANTICS_FIRST = OverflowEffectBorder(1, 4)
        @JvmField val FADE_150_THIRD = OverflowEffectBorder(1, 5)
        @JvmField val SEMANTICS_SECOND = OverflowEffectBorder(1, 6)
        @JvmField val FLIP_LAYER = OverflowEffectBorder(1, 7)
        @JvmField val DASHED_BORDER = OverflowEffectBorder(1, 8)
        @JvmField val GIFT_BOX_ANIMATION = OverflowEffectBorder(1, 9)
        @JvmField val SEMANTICS_THIRD = OverflowEffectBorder(1, 10)
        @JvmField val CLEAR_SEMANTICS = OverflowEffectBorder(1, 11)
        @JvmField val SEMANTICS_FOURTH = OverflowEffectBorder(1, 12)
        @JvmField val FADE_200_SECOND = OverflowEffectBorder(1, 13)
        @JvmField val DOUBLE_INT_PAIR_FIRST = OverflowEffectBorder(1, 14)
        @JvmField val DOUBLE_INT_FIRST = OverflowEffectBorder(1, 15)
        @JvmField val DOUBLE_INT_PAIR_SECOND = OverflowEffectBorder(1, 16)
        @JvmField val DOUBLE_INT_SECOND = OverflowEffectBorder(1, 17)
        @JvmField val DP_NO_OP = OverflowEffectBorder(1, 18)
        @JvmField val FADE_200_THIRD = OverflowEffectBorder(1, 19)
        @JvmField val FADE_200_FOURTH = OverflowEffectBorder(1, 20)
        @JvmField val THROWABLE_NO_OP = OverflowEffectBorder(1, 21)
    }
}
