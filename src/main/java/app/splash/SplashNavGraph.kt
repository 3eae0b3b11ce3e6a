/*
 * Puts two callbacks in one function class and chooses between them by kind. Kind 0 adds the
 * themed splash destination to a NavGraphBuilder. Any other kind disables a RequestBuilder and
 * then releases it. The companion object keeps one shared instance of each.
 */
package app.splash

import animation.AnimationLambdas
import animation.NavLinkArgs
import app.effect.RequestBuilder
import app.support.buildScaffold
import app.support.releaseObject
import app.support.toTopBar
import androidx.navigation.NavGraphBuilder
import com.obvinor.app.lib.theme.addThemeDestination

/** Nav graph builder for the splash feature; kind 1 configures a call instead. */
class SplashNavGraph(val kind: Int) : (Any?) -> Unit {
    /**
     * p1 is cast according to kind, so an argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (p1 as NavGraphBuilder).addThemeDestination("splash", topBarScaffold = toTopBar(NavLinkArgs.splashLink.buildScaffold()), enterTransition = AnimationLambdas.verticalFadeLambda)
            else -> {
                val request = p1 as RequestBuilder
                request.enabled = false
                request.releaseObject()
            }
        }
    }
    companion object {
        val splashGraph = SplashNavGraph(0)
        val callConfig = SplashNavGraph(1)
    }
}
