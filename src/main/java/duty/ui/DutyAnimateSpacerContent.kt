/*
 * Empty box content that fills a slot without drawing anything.
 */
package duty.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object DutyAnimateSpacerContent {
    @Composable
    operator fun BoxScope.invoke() {
        // Renders nothing.
    }
}
