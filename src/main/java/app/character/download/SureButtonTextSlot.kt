/*
 * Shows the localized "sure" string as Text centered in the enclosing box; the BoxScope receiver
 * means it must be called inside a Box.
 */
package app.character.download

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvinor.mimikkoui.R

@Composable
fun BoxScope.SureButtonTextSlot() {
    Text(
        stringResource(R.string.character_sure),
        Modifier.align(Alignment.Center)
    )
}
