/*
 * Compose column-content callback object whose invoke ignores its scope, composer and flags and
 * draws nothing.
 */
package app.character.download

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

object IndexViewLambda10 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    // Empty content
  }
}
