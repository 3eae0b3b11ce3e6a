/*
 * Shows the update-enable string resource as Text centered in the enclosing box; the BoxScope
 * receiver supplies align, so it runs only inside a Box.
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
fun BoxScope.UpdateEnableTextSlot(){
    Text(
        stringResource(R.string.character_update_enable),
        Modifier.align(Alignment.Center)
    )
}
