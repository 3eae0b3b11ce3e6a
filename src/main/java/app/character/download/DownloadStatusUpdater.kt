/*
 * Maps the task's load state onto a status string. When that state is LATEST, it waits briefly and
 * counts how many task keys the repository reports as present. If every key passes, the complete
 * status is set and onComplete(true) fires; otherwise the incomplete status is set.
 */
package app.character.download

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.assets.di.AssetRepository2
import com.obvinor.app.feature.character.ui.common.DownloadViewModel
import kotlinx.coroutines.delay
import utils.LoadState

class DownloadStatusUpdater(
    private val primaryStatus: String,
    private val secondaryStatus: String,
    private val viewModel: DownloadViewModel,
    private val completeStatus: String,
    private val onComplete: (Boolean) -> Unit,
    private val incompleteStatus: String,
    private val taskState: State<DownloadInfo>,
    private val statusState: MutableState<String>,
    private val checkFunction: AssetRepository2,
) {
    suspend fun run() {
        when (taskState.value.state) {
            LoadState.LATEST -> statusState.value = primaryStatus
            // A null state leaves the status as it was.
            null -> statusState.value = statusState.value
            else -> statusState.value = secondaryStatus
        }
        // Only an up-to-date state verifies every task after a short pause
        if (taskState.value.state == LoadState.LATEST) {
            delay(500)
            // For example, with three keys and two reported present, i ends at 2, the incomplete
            // status is set and onComplete is not called. An empty taskMap gives 0 == 0 and counts
            // as complete.
            var i = 0
            viewModel.taskMap.keys.forEach {
                if (checkFunction.queryPackage(it)) i++
            }
            if (i == viewModel.taskMap.size) {
                statusState.value = completeStatus
                onComplete(true)
            } else
                statusState.value = incompleteStatus
        }
    }
}
