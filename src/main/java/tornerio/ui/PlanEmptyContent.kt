/*
 * Box-scoped composable with an empty body, so calling it draws nothing.
 */
package tornerio.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
fun BoxScope.PlanEmptyContent() {
}
