package app.theme.components

import android.os.SystemClock
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The app's button. The style name "outline" draws it outlined, else filled. Clicks within
 * [interval] ms of the last handled one are ignored, like clickableThrottled.
 */
@Composable
fun ObvinorButton(
    styles: Array<String> = emptyArray(),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interval: Long = 500L,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    val lastClick = remember { mutableLongStateOf(0L) }
    val throttled = {
        val now = SystemClock.elapsedRealtime()
        if (lastClick.longValue == 0L || now - lastClick.longValue >= interval) {
            lastClick.longValue = now
            onClick()
        }
    }
    if ("outline" in styles) {
        OutlinedButton(onClick = throttled, modifier = modifier, enabled = enabled, content = content)
    } else {
        Button(onClick = throttled, modifier = modifier, enabled = enabled, content = content)
    }
}
