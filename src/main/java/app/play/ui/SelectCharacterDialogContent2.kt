/*
 * Renders a full-width ObvinorButton in the character selection dialog; a click calls
 * state.onSelect, and the button's content lambda is empty.
 */
package app.play.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.z2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.components.ObvinorButton

class SelectCharacterDialogContent2(val state: SelectCharacterState)

@Composable
fun SelectCharacterDialogContent2.invoke(scope: z2, it: () -> Unit) {
    ObvinorButton(modifier = Modifier.fillMaxWidth(), onClick = { state.onSelect() }) {
    }
}
