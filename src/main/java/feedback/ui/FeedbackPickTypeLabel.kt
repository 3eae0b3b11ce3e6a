/*
 * Turns the current media pick type into its label text. Reading attachmentState.value during
 * composition means the label recomposes whenever the caller changes that state.
 */
package feedback.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.obvinor.mimikkoui.R
import app.ui.lambda.FeedbackAction2
import picker.MediaPickType

@Composable
fun ColumnScope.FeedbackPickTypeLabel(attachmentState: MutableState<MediaPickType>) {
    // Each of the four known actions maps to its own string resource. Any other value gives an
    // empty string, so the Text renders blank.
    Text(
        when (attachmentState.value) {
            FeedbackAction2.CAM_IMG -> stringResource(R.string.help_pick_type_label_cam_img)
            FeedbackAction2.CAM_VID -> stringResource(R.string.help_pick_type_label_cam_vid)
            FeedbackAction2.MUL_IMG -> stringResource(R.string.help_pick_type_label_mul_img)
            FeedbackAction2.MUL_VID -> stringResource(R.string.help_pick_type_label_mul_vid)
            else -> {
                ""
            }
        }
    )
}
