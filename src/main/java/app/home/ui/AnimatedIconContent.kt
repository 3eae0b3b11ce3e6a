/*
 * Supplies the body of an animated-visibility block. It places icon content, built from the five
 * constructor values, inside a style scope named part0-icon. The body has no skip check on
 * changed, so it runs in full on every invocation.
 */
package app.home.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import base.ValueHolder
import com.obvinor.app.feature.home.ui.HomeViewModel
import com.obvinor.app.lib.theme.StyleScopes
import lambdas.ComposableLambdas

class AnimatedIconContent(
    val iconName: String,
    val navController: androidx.navigation.f0_2,
    val viewModel: HomeViewModel,
    val activity: androidx.fragment.app.o0_2,
    val holder: ValueHolder,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(visibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Tracing is checked separately at start and end; each check reads isTraceInProgress
        // again.
        if (isTraceInProgress()) {
            traceEventStart(
                1057380254,
                changed,
                -1,
                "com.obvinor.app.feature.home.ui.HomeBottomView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeView.kt:1287)"
            )
        }
        // The one-element array names the style scope that wraps everything IconPartContent emits.
        // The content lambda is passed through ComposableLambdas.wrap under a fixed key.
        val styles = arrayOf("part0-icon")
        StyleScopes.StyleScope(
            styles,
            ComposableLambdas.wrap(
                composer,
                -1755484585,
                IconPartContent(iconName, navController, viewModel, activity, holder)
            ),
            composer,
            48
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
