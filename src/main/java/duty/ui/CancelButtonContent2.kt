/*
 * Fills a box with the localized cancel label, centered in that box.
 */
package duty.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvinor.mimikkoui.R

object CancelButtonContent2 {
    @Composable
    operator fun BoxScope.invoke() {
        Text(
            text = stringResource(id = R.string.character_cancel),
            modifier = Modifier.align(Alignment.Center),
        )
    }
}
