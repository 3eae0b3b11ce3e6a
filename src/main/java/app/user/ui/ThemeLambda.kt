/*
 * Applies ObvinorTheme around SurfaceLambda, the outermost layer above GuideScreenLambda.
 */
package app.user.ui

import androidx.compose.runtime.Composable
import com.obvinor.app.lib.theme.ObvinorTheme

internal object ThemeLambda {
    @Composable
    operator fun invoke() {
        ObvinorTheme {
            SurfaceLambda()
        }
    }
}
