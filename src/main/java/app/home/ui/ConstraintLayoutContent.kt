/*
 * Runs as the content lambda of a ConstraintLayout. It writes contentTracker, calls scope.e(),
 * creates four references and renders HomeStyledContent with them inside the home-style scope.
 * scope.b is read before and after the content, and onHelpersChanged is queued as a SideEffect
 * only when it differs. Most constructor values pass straight through to HomeStyledContent.
 */
package app.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import base.ValueHolder
import com.obvinor.app.feature.home.ui.HomeViewModel
import com.obvinor.app.lib.theme.StyleScopes
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambdas

class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val layoutScope: androidx.constraintlayout.compose.y_2,
    flags: Int,
    val onHelpersChanged: androidx.constraintlayout.compose.u_2,
    val firstEnabled: Boolean,
    val secondEnabled: Boolean,
    val onEvent: Function1<*, *>,
    val navController: androidx.navigation.f0_2,
    val onAction: Function0<*>,
    val onSelect: Function1<*, *>,
    val state: MutableState<*>,
    val viewModel: HomeViewModel,
    val activity: androidx.fragment.app.o0_2,
    val holder: ValueHolder,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bits 0xb of changed equal 2 only when the caller reports no change and no forced
        // recomposition. For example, changed 2 with skipping true returns at once.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1908965773,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)"
            )
        }
        // Assigned on every run that is not skipped, before any content is built.
        contentTracker.value = Unit
        val scope = layoutScope
        // The value of scope.b before the content is kept so it can be compared after
        // HomeStyledContent has run.
        val previousHelpersHashCode = scope.b
        scope.e()
        composer.startReplaceableGroup(189344578)
        val refsScope = scope.d().a as androidx.constraintlayout.compose.y_2
        // Each refsScope.c() call yields a separate reference. ref1 and ref2 go to
        // HomeStyledContent right after scope, and ref3 and ref4 go after navController.
        val ref1 = refsScope.c()
        val ref2 = refsScope.c()
        val ref3 = refsScope.c()
        val ref4 = refsScope.c()
        val styles = arrayOf("home-style")
        StyleScopes.StyleScope(
            styles,
            ComposableLambdas.wrap(
                composer,
                976358313,
                HomeStyledContent(
                    scope, ref1, ref2, firstEnabled, secondEnabled, onEvent, navController, ref3, ref4,
                    onAction, onSelect, state, viewModel, activity, holder
                )
            ),
            composer,
            48
        )
        composer.endReplaceableGroup()
        // onHelpersChanged is queued as a SideEffect only when scope.b changed while the content
        // ran; equal values queue nothing.
        if (scope.b != previousHelpersHashCode) {
            androidx.compose.runtime.u0_2.SideEffect(onHelpersChanged, composer, 0)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
