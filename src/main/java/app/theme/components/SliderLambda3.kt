/*
 * Supplies a BoxScope slot whose body emits no content.
 */
package app.theme.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object SliderLambda3 {

    @Composable
    operator fun BoxScope.invoke() {
    }
}
