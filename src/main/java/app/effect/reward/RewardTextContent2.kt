/*
 * Shows reward text inside a Row, sized to its own height, centered vertically and then given the
 * theme's styled modifier.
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
 * Reward text, vertically centered in its row.
 */
class RewardTextContent2(
    @JvmField val text: String,
) : ComposeWrapper {
    @Composable
    override fun RowScope.Content() {
        // The align modifier comes from RowScope, so this composes only inside a Row.
        // wrapContentHeight keeps the text at its own height in a taller row, and centering places
        // it in the middle.
        Text(
            text = text,
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
                .styled(),
        )
    }
}
