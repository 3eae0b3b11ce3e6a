/*
 * Shows a centered row with a styled icon and an auto-sized label read from a string resource. It
 * takes no parameters and reads no state.
 */
package tornerio.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.components.ObvinorAutoSizeText
import com.obvinor.app.lib.theme.Sb
import com.obvinor.app.lib.theme.withEmptyStyle
import com.obvinor.mimikkoui.R

@Composable
internal fun BoxScope.TorneRioExtendItemContent2() {
    // align is available only because the function extends BoxScope, so it must be called inside a
    // Box.
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .withEmptyStyle(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Sb("duty-un-use", "plan-env") {}
        ObvinorAutoSizeText(text = stringResource(R.string.character_env_unuse))
    }
}
