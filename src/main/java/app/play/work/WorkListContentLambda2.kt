/*
 * Adds paged work items to a lazy layout, as a row or as a grid depending on kind; both forms
 * render each item with the same itemContent callback and context.
 */
package app.play.work

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.compose.KeyedComposableLambda
import app.paging.ClothesPager
import app.paging.dsl.pagingItems
import app.ui.LazyRowScope

class WorkListContentLambda2(
    private val dataSource: ClothesPager,
    private val itemContent: (WorkItemState?) -> Unit,
    private val context: Context,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // kind 0 needs a LazyRowScope and the other branch a LazyGridScope; any other
                // scope fails the cast with ClassCastException.
                val scope = p1 as LazyRowScope
                // The row is sized from the pager's current item count, whereas the grid branch
                // hands the whole pager to pagingItems.
                scope.items(
                    dataSource.itemCount(),
                    itemContent = KeyedComposableLambda(
                        WorkRowItemContent(dataSource, itemContent, context),
                        -650161784,
                        true
                    )
                )
            }
            else -> {
                val scope = p1 as LazyGridScope
                scope.pagingItems(
                    dataSource,
                    KeyedComposableLambda(WorkGridItemContent(context, itemContent), 1815988061, true)
                )
            }
        }
    }
}
