package app.theme.components

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

object ComposeUtils {
    /**
     * A click handler that ignores clicks coming within [interval] ms of the last handled one.
     */
    fun clickableThrottled(
        modifier: Modifier,
        enabled: Boolean = true,
        interval: Long = 500L,
        block: () -> Unit
    ): Modifier = modifier.composed {
        val lastClick = remember { mutableLongStateOf(0L) }
        Modifier.clickable(enabled = enabled) {
            val now = SystemClock.elapsedRealtime()
            if (lastClick.longValue == 0L || now - lastClick.longValue >= interval) {
                lastClick.longValue = now
                block()
            }
        }
    }
}
