/*
 * Opens the work character picker with the item's character limit and current selection, and
 * routes the picked list back into that item through ResultUpdateAction.
 */
package app.play.work

import app.play.ui.SelectType
import com.obvinor.app.feature.play.ui.common.SelectViewModelWithWork

/** * 显示Work的角色选择 */
class ShowWorkSelectAction(private val viewModel: SelectViewModelWithWork, private val state: WorkItemState2?, private val kind: Int) : Function1<Int, Unit> {
    /**
     * A null state opens the picker with a limit of 0 and an empty selection.
     */
    override fun invoke(p1: Int) {
        viewModel.showSelectView(
            state?.originModel?.characterUpperLimit ?: 0,
            SelectType.WORK, state?.snapshotList ?: emptyList(),
            onResult = ResultUpdateAction(state, kind)
        )
    }
}
