/*
 * Shows the character file-upgrade tips title from string resources as plain Text.
 */
package app.character.download

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvinor.mimikkoui.R

@Composable
fun FileUpgradeTitleSlot() {
    Text(stringResource(R.string.character_file_upgrade_tips_title))
}
