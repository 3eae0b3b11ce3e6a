/*
 * Hosts the graph built by SplashNavGraph.splashGraph, starting at the "splash" route.
 */
package app.splash

import androidx.compose.runtime.Composable
import com.obvinor.app.lib.module.ObvinorNavigation

@Composable
fun SplashNavComposable() {
    ObvinorNavigation(startDestination = "splash", navGraphBuilder = SplashNavGraph.splashGraph)
}
