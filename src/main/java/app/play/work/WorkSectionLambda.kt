/*
 * Draws the daily work section for kind 0 and the reward section for any other kind, passing the
 * same pager, modifier, click handler and action callback to either.
 */
package app.play.work

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.paging.ClothesPager

class WorkSectionLambda(
    private val dataSource: ClothesPager,
    private val modifier: Modifier,
    private val onClick: (WorkItemState?) -> Unit,
    private val onAction: () -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> WorkDaily(dataSource, modifier, onClick, onAction)
            else -> WorkReward(dataSource, modifier, onClick, onAction)
        }
    }
}
