/*
 * Draws one theme tile: nothing at all when not visible, otherwise a full-size box that shows the
 * image at imageUrl, with a "theme-checked" marker on top when checked. themeState drives two
 * things: clicks are taken only while it is true, and a mask with a lock badge fades in while it
 * is false. Clicks are throttled at 200 ms and handed to onClick.
 */
package switchtheme

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.decode.d_2
import com.obvinor.app.lib.theme.StyledBox
import com.obvinor.mimikkoui.R
import components.clickableThrottle
import l4.stringResource
import app.image.AsyncImage
import ud.i_2

@Composable
internal fun ThemeItemContent(
    visible: Boolean, imageUrl: String,
    modifier: Modifier = Modifier,
    themeState: MutableState<Boolean>, option: CharacterInfoParser,
    context: Context, checked: Boolean,
    onClick: () -> Unit
) {
    // Returning before the Box is emitted means a hidden tile takes no space in its row.
    if (!visible) return

    // Reading the MutableState here subscribes this composition, so flipping themeState recomposes
    // the tile with clickability updated.
    val enabled = themeState.value
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickableThrottle(
                enabled = enabled,
                throttleTime = 200L,
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.TopEnd
    ) {
        val imageRequest = i_2(context).apply {
            c = imageUrl
            g = d_2()
            b()
        }.a()

        // The option's name is resolved through the context first and then inserted into the
        // format string.
        val desc = stringResource(
            R.string.user_selected_theme_format_state_desc,
            context.getString(option.nameRes)
        )
        AsyncImage(
            model = imageRequest,
            contentDescription = desc,
            modifier = Modifier.fillMaxSize()
        )

        // Box stacks later children above earlier ones, so the marker is drawn over the image.
        if (checked) {
            StyledBox("theme-checked") { }
        }

        // Locked themes get a mask and a lock badge
        Crossfade(targetState = !themeState.value, label = "") { result ->
            if (result) {
                // This is drawn after the checked marker, so a locked tile masks it too.
                StyledBox("theme-mask", modifier = Modifier.fillMaxSize()) { }

                StyledBox("theme-lock", modifier = Modifier.align(Alignment.TopEnd)) { }
            }
        }
    }
}
