/*
 * Draws the refresh style centred in an enclosing Box; it extends BoxScope, so it must be called
 * inside a Box.
 */
package app.character.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.ApplyStylesWithModifier

@Composable
private fun BoxScope.RefreshToolButtonContent() {
    ApplyStylesWithModifier("refresh", modifier = Modifier.align(Alignment.Center)) {}
}
