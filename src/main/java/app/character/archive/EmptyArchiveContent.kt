/*
 * Composable BoxScope extension that emits no content, filling a box slot with nothing.
 */
package app.character.archive

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object EmptyArchiveContent {
    @Composable
    operator fun BoxScope.invoke(
    ) {
    }
}
