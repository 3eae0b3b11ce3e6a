/*
 * Shows the localized confirm label centred in an enclosing Box; as a BoxScope extension it can
 * only be called inside a Box.
 */
package app.character.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvinor.mimikkoui.R

@Composable
private fun BoxScope.ConfirmButtonContent() {
    Text(
        text = stringResource(R.string.character_confirm),
        Modifier.align(Alignment.Center)
    )
}
