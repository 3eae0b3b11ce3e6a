/*
 * Supplies an empty composable for an x_2 receiver scope, so nothing is drawn there.
 */
package app.core.presets

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable

object StatusBarLambda {
    @Composable
    operator fun x_2.invoke() {
        // 状态栏内不放任何内容
    }
}
