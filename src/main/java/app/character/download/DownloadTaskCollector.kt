/*
 * Maps the current install state to a status text. Once loading reports LATEST, it checks that
 * every package of the finished task is installed. On success it reports true to onFinished and
 * raises doneFlag after a short pause; otherwise it shows the fail text.
 */
package app.character.download

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.assets.di.AssetRepository
import com.obvinor.app.feature.character.ui.common.DownloadViewModel
import kotlinx.coroutines.delay
import utils.LoadState

class DownloadTaskCollector(
  private val idleText: String,
  private val installingText: String,
  private val successText: String,
  private val viewModel: DownloadViewModel,
  private val onFinished: (isSuccess: Boolean) -> Unit,
  private val failText: String,
  private val installState: State<DownloadInfo>,
  private val statusText: MutableState<String>,
  private val assetManager: AssetRepository,
  private val doneFlag: MutableState<Boolean>,
) {
  suspend fun run() {
    val info = installState.value
    when (info.state) {
      LoadState.IDLE -> statusText.value = idleText
      LoadState.LOADING -> statusText.value = installingText
      LoadState.LATEST -> statusText.value = successText
      else -> {}
    }
    // Only LATEST goes on to verification; IDLE and LOADING return after updating the text, and
    // other states leave the text unchanged.
    if (info.state != LoadState.LATEST) {
      return
    }
    delay(500)

    // The state is read again since it may have changed during the delay
    val task = viewModel.multipleTaskMap[installState.value.replyCode] ?: return

    // Counts the packages of the task that are installed
    var successCount = 0
    for (key in task.keys) {
      if (assetManager.queryPackage(key)) {
        successCount++
      }
    }
    // Example: three keys with two installed gives 2 against 3 and shows the fail text, while an
    // empty task counts 0 of 0 and succeeds.
    if (successCount == task.size) {
      statusText.value = successText
      onFinished(true)
      delay(300)
      doneFlag.value = true
      return
    } else {
      statusText.value = failText
    }
  }
}
