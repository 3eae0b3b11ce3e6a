/*
 * Renders two equal-width buttons in a dialog row. The first asks the view model to star the task
 * and either shows the returned error or closes the dialog; the second only closes it.
 */
package app.character.download

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.components.ObvinorButton
import com.obvinor.app.feature.character.ui.common.DownloadViewModel
import com.obvinor.mimikkoui.R
import app.ui.widgets.Text

class DownloadDialogContent4(
    private val taskName: String,
    private val viewModel: DownloadViewModel,
    private val state: MutableState<String>,
) {
    @Composable
    fun RowScope.invoke(dismiss: () -> Unit) {
        ObvinorButton(
            styles = arrayOf("outline"),
            modifier = Modifier.weight(1f),
            onClick = remember(taskName, viewModel, dismiss) {
                // The lambda is rebuilt only when taskName, viewModel or dismiss changes. state is
                // not a key; the lambda writes through the same MutableState the class holds.
                callback@{
                    // A non-null result is an error message: it goes into state and the dialog
                    // stays open. A null result falls through to dismiss.
                    val errorMsg = viewModel.star(taskName)
                    if (errorMsg != null) {
                        state.value = errorMsg
                        return@callback
                    }
                    dismiss()
                }
            },
            content = { Text(stringResource(R.string.character_confirm_action, "star")) }
        )
        // The remembered lambda here is keyed on dismiss alone and does nothing but call it.
        ObvinorButton(
            modifier = Modifier.weight(1f),
            onClick = remember(dismiss) { { dismiss() } },
            content = { Text(stringResource(R.string.character_confirm_action, "download")) }
        )
    }
}
