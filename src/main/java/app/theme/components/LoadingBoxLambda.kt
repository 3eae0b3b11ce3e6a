/*
 * Slot for a BoxWithConstraints that ignores the constraints and shows ObvinorLoading.
 */
package app.theme.components

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

internal object LoadingBoxLambda {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        ObvinorLoading()
    }
}
