/*
 * Shows the privacy agreement in a dialog: its content starts loading the text through the view
 * model and renders it in a scrolling web view sized from the dialog's available width.
 */
package app.theme.lambda

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.init.ui.AgreementLoadEffect
import app.init.ui.PrivacyViewModel2
import app.theme.components.ObvinorDialog
import app.theme.components.ObvinorDialogFrame
import webview.ScrollWebView

@Composable
fun DialogPrivacyAgreement(
    visible: Boolean,
    onDismissRequest: () -> Unit
) {
    val viewModel = viewModel<PrivacyViewModel2>()
    // Keeps the state object itself, so reading .value in the web view call picks up text that
    // arrives after loading.
    val agreementText = remember { viewModel.privacyState }
    ObvinorDialog(onDismissRequest = onDismissRequest, eyeProtectMode = emptyArray(), visible = visible,
            modifier = Modifier.f(1f)) {
        dismiss ->
        LaunchedEffect(Unit) {
            AgreementLoadEffect(viewModel)
        }
        BoxWithConstraints {
            // Passed at 0.75 as the max bound, so 400.dp of room gives 300.dp.
            val availableWidth = maxWidth
            ObvinorDialogFrame(dismiss, Modifier
                .f(1f)
                .j(max = availableWidth * 0.75f), {}) {
                ScrollWebView(
                    agreementText.value,
                    modifier = Modifier.f(1f),
                    onPageFinished = null,
                    onProgressChanged = null,
                )
            }
        }
    }
}
