/*
 * Renders a one-row tip strip with a styled paw icon, a clickable title and a close button.
 * Tapping the title invokes the given file picker launcher. Tapping close calls onClose through a
 * throttled click handler.
 */
package app.character.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvinor.app.lib.theme.ApplyStylesWithModifier
import com.obvinor.app.lib.theme.styleContainer
import com.obvinor.mimikkoui.R
import app.compose.common.FilePickerLauncher
import throttle.clickableThrottled

@Composable
fun DesktopAssistantTip(
    modifier: Modifier,
    onClick: FilePickerLauncher,
    onClose: (Int) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().styleContainer(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApplyStylesWithModifier("cat-paw", modifier = Modifier.fillMaxHeight()) {}

        // weight(1F) gives this box all spare width, so the icon and the close button keep their
        // natural sizes at the two ends.
        Box(
            modifier = Modifier
                .weight(1F)
                .clickable(
                    onClick = { onClick() }),
            contentAlignment = Alignment.TopStart
        ) {
            Text(stringResource(R.string.character_desktop_tip_title))
        }

        // Unlike the title, this tap goes through clickableThrottled rather than the plain
        // clickable modifier.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .clickableThrottled {
                    // The argument passed to onClose is always the constant 0.
                    onClose(0)
                },
            contentAlignment = Alignment.TopStart
        ) {
            ApplyStylesWithModifier(
                "close",
                modifier = Modifier.align(Alignment.Center)
            ) {}
        }
    }
}
