/*
 * Adds the "init_agreement" route to a navigation graph through addThemeDestination, with a single
 * deep link built from NavLinkArgs.agreementLink and AnimationLambdas.shakingLambda as content.
 */
package app.init.ui

import androidx.navigation.NavGraphBuilder
import animation.AnimationLambdas
import animation.NavLinkArgs
import app.support.CubismFrameworkState
import app.support.TopNavbarComposable
import com.obvinor.app.lib.theme.addThemeDestination

/** Registers the "init_agreement" destination. */
val AgreementNavigation: Function1<NavGraphBuilder, Unit> = object : Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        builder.addThemeDestination(
            "init_agreement",
            deepLinks = TopNavbarComposable.listOf(
                CubismFrameworkState.navDeepLink(NavLinkArgs.agreementLink)
            ),
            content = AnimationLambdas.shakingLambda
        )
    }

}
