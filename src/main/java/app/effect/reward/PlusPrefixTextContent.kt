/*
 * Shows a reward value with a leading "+" inside a Row, sized to its own height, centered
 * vertically and then given the theme's styled modifier.
 */
package app.effect.reward

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.styled

/**
 * Reward value with a leading "+", vertically centered in its row.
 */
class PlusPrefixTextContent(
    @JvmField val value: String,
) : ComposeWrapper {
    @Composable
    override fun RowScope.Content() {
        // The "+" is added by the string template. A value of "50" shows "+50", and an empty value
        // shows just "+".
        Text(
            text = "+$value",
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
                .styled(),
        )
    }
}
