/*
 * Supplies the body text of the clear-records confirmation dialog as a ColumnScope extension, so a
 * caller invokes it inside a column to show one centered, full-width string resource.
 */
package app.home.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvinor.mimikkoui.R

/** 清空对话记录对话框的提示文本 */
object ClearRecordsDialogContent {

    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = stringResource(id = R.string.home_clear_dialog_records),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
