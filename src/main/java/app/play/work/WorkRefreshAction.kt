/*
 * Serves the paged work lists: kinds 0 and 2 turn a ListWorkReply page into WorkItemState items
 * for the daily and reward tabs, and kind 1 configures the paging source. Every converted item is
 * also stored in the view model's map by record id, and refreshListVersion is set to the current
 * elapsed realtime so observers see a change.
 */
package app.play.work

import android.os.SystemClock
import app.compose.dispatch.DispatchLambda
import app.paging.dsl.AssetSource
import com.obvinor.app.feature.play.ui.work.home.WorkViewModel
import play.work.ListWorkReply

class WorkRefreshAction(private val viewModel: WorkViewModel, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                val res = p1 as ListWorkReply
                // Page 1 starts a new listing, so the map is cleared first; later pages add to it,
                // and a repeated recordId overwrites the earlier entry.
                if (res.page == 1) {
                    viewModel.newDailiesWorkMap.clear()
                }
                val list = res.content.map {
                    val newWorkItemState = WorkItemState(PreviewMessage.DAILY, it)
                    viewModel.newDailiesWorkMap[it.recordId] = newWorkItemState
                    newWorkItemState
                }
                viewModel.refreshListVersion.value = SystemClock.elapsedRealtime()
                list
            }
            1 -> {
                val config = p1 as AssetSource
                config.request = DispatchLambda(viewModel, 24)
                config.transform = WorkSingletonLambda.pagingEmpty
                Unit
            }
            else -> {
                val res = p1 as ListWorkReply
                if (res.page == 1) {
                    viewModel.newRewardWorkMap.clear()
                    // Loading the first reward page also resets isForceRefresh to false.
                    viewModel.isForceRefresh.value = false
                }
                val list = res.content.map {
                    val newWorkItemState = WorkItemState(PreviewMessage.REWARD, it)
                    viewModel.newRewardWorkMap[it.recordId] = newWorkItemState
                    newWorkItemState
                }
                viewModel.refreshListVersion.value = SystemClock.elapsedRealtime()
                list
            }
        }
    }

}
