/*
 * Renders one pager page at the parent's maximum width times widthFraction, with nested scrolling
 * passed through the given connection. When nestedScrollEnabled is true the page goes through
 * PageContent together with the fling spec and indicator; otherwise content alone is drawn inside
 * a plain Box.
 */
package app.theme.components

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import lambdaTypes.ComposableFunction4

internal class PagerItemBody(
    private val nestedScrollEnabled: Boolean,
    private val pagerState: TriggerWrapper,
    private val page: Int,
    private val nestedScrollConnection: NestedFlingConnection,
    private val scope: BoxWithConstraintsScope,
    private val widthFraction: Float,
    private val flingSpec: DecayAnimationSpec<Float>,
    private val indicator: ComposableFunction4,
    private val content: ComposableFunction4
) {

    @Composable
    operator fun invoke() {
        if (nestedScrollEnabled) {
            // No dispatcher is passed, so this node only takes part through the connection.
            val scrollModifier = Modifier.nestedScroll(nestedScrollConnection, null)
            // Dp times Float, e.g. a maxWidth of 360.dp with a fraction of 0.8 gives 288.dp.
            val itemWidth = scope.maxWidth * widthFraction
            // wrapContentSize lets the child keep its own measured size inside the fixed width,
            // centred by default.
            val itemModifier = scrollModifier.width(itemWidth).wrapContentSize()
            PageContent(
                state = pagerState, page, itemModifier, flingSpec, indicator, content
            )
        } else {
            val scrollModifier = Modifier.nestedScroll(nestedScrollConnection, null)
            val itemWidth = scope.maxWidth * widthFraction
            val itemModifier = scrollModifier.width(itemWidth).wrapContentSize()
            // Here the content gets only the pager state and page index.
            Box(itemModifier) {
                content(
                    pagerState, page
                )
            }
        }
    }
}
