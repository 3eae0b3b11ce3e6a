/*
 * Draws the label for one pager page, comparing the shared PagerState's current page with this
 * page's index. The label is a fixed blue at full alpha on the current page and 0.3 elsewhere. The
 * box's semantics are replaced with ones built from the same state, index, context and labels.
 */
package app.init.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.n0_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.widgets.Text
import pager.PagerScope
import pager.PagerState
import semantics.SemanticsModifiers

/** Renders one pager label; the current page is fully opaque, the others are faded. */
internal class InitStepBirthdayPager(
    private val pagerState: PagerState,
    private val context: Context,
    private val labels: List<String>
) {
    @Composable
    operator fun invoke(page: PagerScope, index: Int) {
        // With currentPage 2, index 2 draws at alpha 1.0 and index 1 at alpha 0.3.
        val isCurrentPage = pagerState.currentPage == index
        // index must lie within labels, since labels[index] throws otherwise.
        Box(
            modifier = SemanticsModifiers.clearAndSetSemantics(
                Modifier,
                n0_2(
                    pagerState,
                    index,
                    context,
                    labels,
                    5
                )
            ),
            contentAlignment = Alignment.TopStart,
            content = {
                Text(
                    text = labels[index],
                    color = Color(0xFF22A6FF).copy(
                        alpha = if (isCurrentPage) 1.0f else 0.3f
                    )
                )
            }
        )
    }
}
