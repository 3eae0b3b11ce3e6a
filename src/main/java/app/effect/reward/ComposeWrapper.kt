package app.effect.reward

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** A piece of reward content that lays itself out in a row. */
interface ComposeWrapper {
    @Composable
    fun RowScope.Content()
}
