/*
 * Shows only the reply's title as plain Text with the empty style. No other field of the reply is
 * used.
 */
package feedback.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.withEmptyStyle
import feedback2.FeedBackReply

@Composable
fun MyFeedbackItemText(reply: FeedBackReply) {
    Text(reply.title, Modifier.withEmptyStyle())
}
