/*
 * Shows the selected-character caption centred in the enclosing Box. invoke is a BoxScope
 * extension so that it can use align.
 */
package app.character.download

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvinor.mimikkoui.R
import app.ui.widgets.Text

object SelectedCharacterLabel {
    @Composable
    fun BoxScope.invoke() =
        Text(
            text = stringResource(R.string.character_download_selected_char),
            modifier = Modifier.align(Alignment.Center)
        )
}
