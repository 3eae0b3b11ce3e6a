/*
 * Lays out one feedback reply in a full-width, height-wrapping column with its children centred
 * horizontally. The reply text always appears under the "feedback_detail_content" style. The
 * attachment part is added below it only when there are attachments.
 */
package feedback.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.ApplyStyles
import com.obvinor.app.lib.theme.StyleScope
import com.obvinor.app.lib.theme.withEmptyStyle
import feedback2.FeedBackRecordReply

@Composable
fun FeedbackRecordDetailContent2(detail: FeedBackRecordReply) {
    Column(
        Modifier.withEmptyStyle()
            .wrapContentHeight()
            .fillMaxWidth(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ApplyStyles(
            arrayOf(
                "feedback_detail_content"
            )
        ) {
            FeedbackRecordDetailContent(detail)
        }

        // The divider and the attachment list are added together or not at all. A reply with an
        // empty attachments list shows only its content, with no trailing divider.
        if (detail.attachments.isNotEmpty()) {
            // fillMaxWidth is passed in here so the divider spans the whole column width instead
            // of its own intrinsic width.
            ApplyStyles(
                arrayOf(
                    "feedback_divider"
                ),
                Modifier.fillMaxWidth(1f)
            ) {
                FeedbackDivider()
            }

            StyleScope(
                arrayOf(
                    "feedback_detail_attachments"
                )
            ) {
                FeedbackRecordDetailContentAttachments(detail)
            }
        }
    }
}
