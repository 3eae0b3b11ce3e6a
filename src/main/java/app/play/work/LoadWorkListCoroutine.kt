/*
 * Loads the work screen's data in a fixed order, then hands one analyzed list to onResult. It
 * requests the character list and waits for it, starts the user scalar request, then requests the
 * list for the current tab and waits again. The Ref holders go to the handlers of these requests
 * and are read by dispatchWorkAnalyze after the last wait.
 */
package app.play.work

import app.common.ScheduleAction
import app.support.launchInLifecycle
import com.obvinor.app.feature.play.ui.work.home.WorkViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import play.work.ListDailyWorkRequest
import play.work.ListOrdinaryWorkRequest
import play.work.ListWorksCharacterRequest
import scalar.GetUserScalarRequest

class LoadWorkListCoroutine(
    private val viewModel: WorkViewModel,
    private val tab: PreviewMessage,
    private val analyzeSource: Ref.IntRef,
    private val dailyList: Ref.ObjectRef<List<WorkItemState>>,
    private val rewardList: Ref.ObjectRef<List<WorkItemState>>,
    private val onResult: (List<WorkItemState>) -> Unit, private val forceRefresh: Boolean,
    private val kind: Int
) {
    suspend operator fun invoke() {
        // kind 0 runs the load in the caller's coroutine; other values run it inside
        // coroutineScope, which returns only after child coroutines started in that scope finish.
        when (kind) {
            0 -> {
                loadWorkList()
            }
            else -> {
                coroutineScope {
                    loadWorkList()
                }
            }
        }
    }

    private suspend fun loadWorkList() {
        viewModel.launchInLifecycle(viewModel.ListWorksCharacter(), request = ListWorksCharacterRequest(1, 100, null, 12), error = InventoryAction(forceRefresh, rewardList, null)).join()
        viewModel.launchInLifecycle(viewModel.GetUserScalar(), request = GetUserScalarRequest("user_enegry_source"), error = ScheduleAction(20, analyzeSource, null))
        // A tab other than DAILY or REWARD skips the list request, so dailyList keeps whatever it
        // already held when it is analyzed.
        if (tab == PreviewMessage.DAILY) {
            viewModel.launchInLifecycle(viewModel.ListDailyWork(), request = ListDailyWorkRequest(1, 100), error = PageCallback(dailyList, null,0)).join()
        } else if (tab == PreviewMessage.REWARD) {
            viewModel.launchInLifecycle(viewModel.ListOrdinaryWork(), request = ListOrdinaryWorkRequest(1, 100, 9, false), error = PageCallback(dailyList, null,1)).join()
        }
        val resList = viewModel.dispatchWorkAnalyze(analyzeSource.element, dailyList.element, rewardList.element, tab)
        onResult(resList)
    }
}
