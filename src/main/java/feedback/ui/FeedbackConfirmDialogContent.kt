/*
 * Supplies the body of the attachment-source confirmation dialog. It shows the label for the
 * current pick type, and on confirm it calls the one callback out of four that matches
 * pickType.value.
 */
package feedback.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import components.MimikkoConfirm
import app.ui.lambda.FeedbackAction2
import picker.MediaPickType

@Composable
fun ColumnScope.FeedbackConfirmDialogContent(
    pickType: MutableState<MediaPickType>,
    onCameraImage: () -> Unit,
    onCameraVideo: () -> Unit,
    onMultipleImages: () -> Unit,
    onMultipleVideos: () -> Unit,
    dismiss: () -> Unit
) {
    MimikkoConfirm(
        dismiss,
        onConfirm = {
            // Starts the picker that matches the selected type
            when (pickType.value) {
                // The when has no else branch, so a value matching none of the four actions runs
                // no callback.
                FeedbackAction2.CAM_IMG -> onCameraImage()
                FeedbackAction2.CAM_VID -> onCameraVideo()
                FeedbackAction2.MUL_IMG -> onMultipleImages()
                FeedbackAction2.MUL_VID -> onMultipleVideos()
            }
        },
        title = { FeedbackPickTypeConfirmTitle() }
    ) {
        FeedbackPickTypeLabel(pickType)
    }
}
