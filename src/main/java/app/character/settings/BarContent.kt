/*
 * Draws a full-width bar pinned to the bottom centre of an enclosing Box. The bar is a row of
 * three styled pieces: a left end, a stretching middle and a right end.
 */
package app.character.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.ApplyStylesWithModifier
import com.obvinor.app.lib.theme.styleContainer

@Composable
private fun BoxScope.BarContent() {
    // align is available only because this function extends BoxScope, so it must be called inside
    // a Box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .styleContainer(),
        verticalAlignment = Alignment.Top
    ) {
        ApplyStylesWithModifier("left-fillet", modifier = Modifier.fillMaxHeight()) {}

        // Only this piece has a weight, so it takes all width left after both ends are measured.
        ApplyStylesWithModifier("middle", modifier = Modifier.weight(1f).fillMaxHeight()) {}

        ApplyStylesWithModifier("right-fillet", modifier = Modifier.fillMaxHeight()) {}
    }
}
