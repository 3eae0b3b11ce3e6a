/*
 * Shows the localized character_env string as a Text centred within the enclosing Box through the
 * BoxScope align modifier.
 */
package tornerio.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.mimikkoui.R
import resources.StringResources
import app.ui.widgets.Text

@Composable
fun BoxScope.CharacterEnvLabel() {
    Text(
        text = StringResources.stringResource(R.string.character_env),
        modifier = Modifier.align(Alignment.Center),
    )
}
