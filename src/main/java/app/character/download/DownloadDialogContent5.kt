/*
 * Shows the install dialog for one material. It starts a load task from DownloadViewModel,
 * collects its progress as Compose state and turns the load state into a localized status line.
 * The task flow is created only when autoStart is true; otherwise an empty flow leaves the state
 * at its idle starting value. One effect is relaunched on every new progress value and receives
 * the status holder, the view model and the result callback. The dialog's body and footer read the
 * same status text and install state.
 */
package app.character.download

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assets.di.rememberAssetManager
import com.obvinor.app.feature.character.ui.common.DownloadViewModel
import com.obvinor.mimikkoui.R
import dialog.MimikkoDialogFrame
import kotlinx.coroutines.flow.emptyFlow
import material.GetMaterialReply
import utils.LoadState

class DownloadDialogContent5(
  private val installer: GetMaterialReply,
  private val autoStart: Boolean,
  private val onResult: (Any?) -> Unit,
  private val onCancel: () -> Unit,
) : Function4<ColumnScope, () -> Unit, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: () -> Unit, p3: Composer, p4: Int) {
    val assetManager = rememberAssetManager()
    val model = viewModel<DownloadViewModel>()
    LaunchedEffect(Unit, DownloadViewModelEffect(model))
    // Keyed on installer and autoStart, so the task is created once for each pair rather than on
    // every recomposition; changing either value starts a new flow.
    val flow = remember(installer, autoStart) {
      if (autoStart) {
        model.loadMaterialTask(installer, onCancel)
      } else {
        emptyFlow()
      }
    }
    // Until the flow emits, the state is zero progress, IDLE and no reply code.
    val installState = flow.collectAsState(DownloadInfo(0.0, LoadState.IDLE, null))


    val idleText = stringResource(R.string.character_install_preparing)

    val successText = stringResource(R.string.character_install_success)

    val failText = stringResource(R.string.character_install_fail)

    val installingText = stringResource(R.string.character_install_installing)

    val cancelText = stringResource(R.string.character_install_canceling)


    // This is not keyed, so the idle text resolved the first time stays until an effect writes a
    // new value.
    val statusText = remember { mutableStateOf(idleText) }
    DisposableEffect(autoStart, SetDone(model))
    val info = installState.value
    // Restarts whenever the install state changes
    LaunchedEffect(
      info,
      MaterialInstallEffect(
        idleText,
        installingText,
        model,
        successText,
        onResult,
        failText,
        installState,
        statusText,
        assetManager
      )
    )
    MimikkoDialogFrame(
      onCancel, modifier = Modifier.fillMaxWidth(), headerContent = {
        DownloadTipsTitleContent(installer = installer)
      }, bodyContent = {
        MaterialDownloadDialogContent2(
          cancelText, assetManager, installer, statusText
        )
      }, footerContent = {
        DownloadFrameContent(statusText, installState)
      },
    )
  }
}
