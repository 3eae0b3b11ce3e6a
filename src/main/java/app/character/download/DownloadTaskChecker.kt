/*
 * Decides whether downloads can be treated as done by checking that their packages are present.
 * checkTasks acts only when the confirmation dialog shows a LATEST state. It then ends the view
 * model's check for the current task. updateShowcase sets the tip text from the showcase stage,
 * and on LATEST it also reports whether every task finished.
 */
package app.character.download

import app.assets.di.AssetRepository
import app.showcase.AgentChoice
import app.showcase.DownloadInfo as ShowcaseDownloadInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.obvinor.app.feature.character.ui.common.DownloadViewModel
import com.obvinor.app.feature.model.ui.showcase.DownloadViewModel as ShowcaseDownloadViewModel
import kotlinx.coroutines.delay
import material.GetMaterialReply
import utils.LoadState

class DownloadTaskChecker(
    private val model: DownloadViewModel,
    private val showProgress: MutableState<GetMaterialReply?>,
    private val isLoading: MutableState<Boolean>,
    private val isRunning: MutableState<Boolean>,
    private val isShowDialog: MutableState<Boolean>,
    private val pendingAction: State<DownloadInfo>,
    private val assetLoader: AssetRepository
) {
    suspend fun checkTasks() {
        // Any failure while checking is ignored.
        runCatching {
            val task = showProgress.value?.materialReply ?: return

            // Returns only when loading and running are both true; either flag being false lets
            // the check go on.
            if (isLoading.value && isRunning.value) return
            if (!isShowDialog.value || pendingAction.value.state != LoadState.LATEST) return

            delay(500)

            // A code missing from taskMap, or a package not yet present, leaves the check open.
            if (model.taskMap[task.code]?.let { assetLoader.queryPackage(it.code) } == true) {
                model.endCheckTask(task.code);
            }
        }
    }

    suspend fun updateShowcase(
        taskAssetCode: String,
        taskCode: String,
        model: ShowcaseDownloadViewModel,
        finishedCode: String,
        updateFinished: (Boolean) -> Unit,
        completedCode: String,
        viewModel: State<ShowcaseDownloadInfo>,
        tipsState: MutableState<String>
    ) {
        tipsState.value = when (viewModel.value.state) {
            AgentChoice.FILE_CHECK -> taskAssetCode
            AgentChoice.DOWNLOADING -> taskCode
            else -> tipsState.value
        }

        if (viewModel.value.state != AgentChoice.LATEST) return
        delay(500)

        // Counts the tasks whose package is already available.
        val queryPackage = model.taskMap.filter { model.assetManager.queryPackage(it.key) }
        // Every task's package must be present. For example, 3 of 4 present gives completedCode
        // and leaves updateFinished uncalled. An empty map counts as finished because 0 equals 0.
        if (queryPackage.size == model.taskMap.size) {
            tipsState.value = finishedCode
            updateFinished(true)
        } else {
            tipsState.value = completedCode
        }
    }
}
