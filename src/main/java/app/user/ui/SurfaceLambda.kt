/*
 * Wraps GuideScreenLambda in a full-screen Material Surface, which supplies the theme's surface
 * background and content colour.
 */
package app.user.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object SurfaceLambda {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
        ) {
            GuideScreenLambda()
        }
    }
}
