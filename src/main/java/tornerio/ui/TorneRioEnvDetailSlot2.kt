package tornerio.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Empty content for a styled slot of the env detail screen.
 */
object TorneRioEnvDetailSlot2 {
  /**
   * Emits nothing. The scope is accepted only to fit the slot's content signature.
   */
  @Composable
  operator fun invoke(scope: BoxScope) {
  }
}
