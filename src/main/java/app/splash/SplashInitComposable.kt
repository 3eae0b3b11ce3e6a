/*
 * Starts TipsCoroutine once with the current context, then draws the splash navigation inside
 * ObvinorTheme.
 */
package app.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.life.album.TipsCoroutine
import com.obvinor.app.lib.theme.ObvinorTheme

@Composable
fun SplashInitComposable() {
    val context = LocalContext.current
    // The Unit key keeps the effect from restarting on recomposition.
    LaunchedEffect(Unit) { TipsCoroutine(context) }
    ObvinorTheme(recompositionTrigger = true) { SplashNavComposable() }
}
