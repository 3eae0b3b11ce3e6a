/*
 * Draws a current/total count, such as 3/10 for current 3 and total 10, as text centred in its
 * enclosing Box.
 */
package app.character.archive

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.widgets.Text

class EnergyLabel(private val current: Int, private val total: Int) {
    @Composable
    operator fun BoxScope.invoke() {
        Text(
            text = "$current/$total",
            modifier = Modifier.align(Alignment.Center),
        )
    }

}
