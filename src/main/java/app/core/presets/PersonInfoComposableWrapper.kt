/*
 * Bundles two ints, a kind and an untyped value, so one object can render a composable chosen by
 * kind or pick one of the ints through a PositionMatcher.
 */
package app.core.presets

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import matcher.PositionMatcher
import mcp.McpPopups
import result.IntResult

/** 通过 [kind] 区分四种行为 */
class PersonInfoComposableWrapper(
    private val firstArg: Int,
    private val secondArg: Int,
    private val kind: Int,
    private val value: Any?,
) {
    /** kind 固定为 3（McpPopups） */
    constructor(firstArg: Int, secondArg: Int, value: Function1<*, *>) : this(firstArg, secondArg, 3, value)

    @Composable
    operator fun invoke() {
        when (kind) {
            // Each branch casts value to the type its kind needs, so a mismatched value throws
            // ClassCastException during composition.
            0 -> PersonInfoScreen(value as String)
            1 -> Spacer(value as GlanceModifier)
            else -> {
                // Any other kind, including the 3 set by the secondary constructor, passes
                // firstArg and value as the callback.
                @Suppress("UNCHECKED_CAST")
                McpPopups(firstArg, value as (Any?) -> Unit)
            }
        }
    }

    // kind 2：按 matcher 的判断在两个值之间选择
    operator fun invoke(p0Obj: Int, p1Obj: Int): IntResult =
        IntResult(if ((value as PositionMatcher).matches(p1Obj, p0Obj)) firstArg else secondArg)
}
