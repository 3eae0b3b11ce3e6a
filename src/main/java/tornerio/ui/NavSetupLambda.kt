/*
 * Groups unrelated one-argument callbacks in one class, with the id fixed at construction choosing
 * the branch. The branches configure image requests, register note, prize and schedule routes
 * through addThemeDestination, negate integers, forward to PrizeViewModel helpers, compute a pixel
 * offset, set semantics labels and read an IntState. Branches that only cast act as no-ops that
 * still reject a wrong argument type. Computed results are returned, and every other branch yields
 * Unit.
 */
package tornerio.ui

import androidx.compose.foundation.layout.f3_2
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import character.ListCharacterLevelRewardReply
import cn.com.cyvera.assists.task.vlmserverv2.ServerLambdaDispatch
import com.bumptech.glide.RequestBuilder
import com.obvinor.app.feature.character.ui.prize.PrizeViewModel
import com.obvinor.app.lib.theme.addThemeDestination
import app.home.ui.ComposerUtils
import app.nav.routes.CharacterRouteLambdas
import app.nav.routes.NavRouteBuilder
import request.ApiRequestBuilder
import app.routes.LanriLiaComposables
import app.agent.task.NavRouteConfig
import semantics.ActionList
import semantics.SemanticsScope
import state.IntState
import app.support.CubismFrameworkState
import app.support.NavArgumentBuilder
import app.support.OffsetPacker
import support.TopNavbarComposable
import units.DensityScope
import units.Dp
import units.DpOffset

/**
 * id is never range-checked, so any value other than 0–28 reaches the IntState branch.
 */
class NavSetupLambda(val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            // Ids 0, 4, 5, 15, 17 and 18 share this body: they set a fixed placeholder resource,
            // then return what applyRequestOption produces from 200, the builder and the
            // "transition(...)" string.
            0 -> {
                val p = p1 as RequestBuilder<*>
                return ComposerUtils.applyRequestOption(200, p.placeholder(0x106000D), "transition(...)")
            }
            // Ids 1, 2, 3, 13, 16, 26 and 28 only cast, so they do nothing beyond failing on a
            // non-SemanticsScope argument; id 11 does the same for ApiRequestBuilder.
            1 -> p1 as SemanticsScope
            2 -> p1 as SemanticsScope
            3 -> p1 as SemanticsScope
            4 -> {
                val p = p1 as RequestBuilder<*>
                return ComposerUtils.applyRequestOption(200, p.placeholder(0x106000D), "transition(...)")
            }
            5 -> {
                val p = p1 as RequestBuilder<*>
                return ComposerUtils.applyRequestOption(200, p.placeholder(0x106000D), "transition(...)")
            }
            6 -> {
                val p = p1 as NavGraphBuilder
                // Only appWidgetId is passed as a named argument; {id} appears in the route string
                // alone.
                val byIdOptions = TopNavbarComposable.p(CubismFrameworkState.e(NavRouteConfig(22)))
                // Across this file the last argument follows the other inputs: 120 goes with both
                // an argument list and options, 122 with options only, and 126 with neither.
                addThemeDestination(
                    p,
                    "note_edit/{id}?appWidgetId={appWidgetId}",
                    TopNavbarComposable.p(
                        NavArgumentBuilder.b(
                            "appWidgetId",
                            NavRouteConfig(23),
                        ),
                    ),
                    byIdOptions,
                    null,
                    LanriLiaComposables.noteEditByIdLambda,
                    120,
                )
                // Uses the same appWidgetId query argument as the route above, but without the
                // {id} path segment.
                val newNoteOptions = TopNavbarComposable.p(CubismFrameworkState.e(NavRouteConfig(24)))
                addThemeDestination(
                    p,
                    "note_edit?appWidgetId={appWidgetId}",
                    TopNavbarComposable.p(
                        NavArgumentBuilder.b(
                            "appWidgetId",
                            NavRouteConfig(26),
                        ),
                    ),
                    newNoteOptions,
                    null,
                    LanriLiaComposables.noteEditLambda,
                    120,
                )
                addThemeDestination(
                    p,
                    "note_list",
                    null,
                    TopNavbarComposable.p(CubismFrameworkState.e(NavRouteConfig(27))),
                    null,
                    LanriLiaComposables.noteListLambda,
                    122,
                )
            }
            // Ids 7–10 return the negated Int, so 40 becomes -40; Int.MIN_VALUE negates back to
            // itself.
            7 -> return -(p1 as Int)
            8 -> return -(p1 as Int)
            9 -> return -(p1 as Int)
            10 -> return -(p1 as Int)
            11 -> p1 as ApiRequestBuilder
            // The prize routes take their options from ServerLambdaDispatch(26) and
            // NavRouteBuilder(7), whereas the note and schedule routes use NavRouteConfig.
            12 -> {
                val p = p1 as NavGraphBuilder
                addThemeDestination(
                    p,
                    "prize",
                    null,
                    TopNavbarComposable.p(CubismFrameworkState.e(ServerLambdaDispatch(26))),
                    null,
                    CharacterRouteLambdas.prizeNewScreen,
                    122,
                )
                val codeOptions = TopNavbarComposable.p(CubismFrameworkState.e(NavRouteBuilder(7)))
                addThemeDestination(
                    p,
                    "prize/{code}",
                    TopNavbarComposable.p(
                        NavArgumentBuilder.b(
                            "code",
                            NavRouteBuilder(18),
                        ),
                    ),
                    codeOptions,
                    null,
                    CharacterRouteLambdas.prizeNewCodeScreen,
                    120,
                )
            }
            13 -> p1 as SemanticsScope
            14 -> {
                val p = p1 as DensityScope
                // Both dp values are converted in the scope's density and truncated by toInt, so a
                // conversion giving 27.75 px packs as 27. The pair goes to OffsetPacker.pack in x,
                // y order and is wrapped in DpOffset.
                return DpOffset(OffsetPacker.pack(p.run { Dp(18.5f).toPx().toInt() }, p.run { Dp(-16f).toPx().toInt() }))
            }
            15 -> {
                val p = p1 as RequestBuilder<*>
                return ComposerUtils.applyRequestOption(200, p.placeholder(0x106000D), "transition(...)")
            }
            16 -> p1 as SemanticsScope
            17 -> {
                val p = p1 as RequestBuilder<*>
                return ComposerUtils.applyRequestOption(200, p.placeholder(0x106000D), "transition(...)")
            }
            18 -> {
                val p = p1 as RequestBuilder<*>
                return ComposerUtils.applyRequestOption(200, p.placeholder(0x106000D), "transition(...)")
            }
            // Ids 19–22 forward the argument to PrizeViewModel and return the result; 19–21 expect
            // a ListCharacterLevelRewardReply and 22 an ApiRequestBuilder.
            19 -> return PrizeViewModel.prevPageKey(p1 as ListCharacterLevelRewardReply)
            20 -> return PrizeViewModel.nextPageKey(p1 as ListCharacterLevelRewardReply)
            21 -> return PrizeViewModel.toItemList(p1 as ListCharacterLevelRewardReply)
            22 -> return PrizeViewModel.addRewardHeader(p1 as ApiRequestBuilder)
            // schedule_home is the only schedule route given options; the other four pass neither
            // arguments nor options, even where the pattern holds {type} or {id}.
            23 -> {
                val p = p1 as NavGraphBuilder
                addThemeDestination(
                    p,
                    "schedule_home",
                    null,
                    TopNavbarComposable.p(CubismFrameworkState.e(NavRouteConfig(14))),
                    null,
                    LanriLiaComposables.scheduleLambda,
                    122,
                )
                addThemeDestination(p, "schedule_type", null, null, null, LanriLiaComposables.scheduleTypeLambda, 126)
                addThemeDestination(
                    p,
                    "schedule_calendar",
                    null,
                    null,
                    null,
                    LanriLiaComposables.scheduleCalendarLambda,
                    126,
                )
                addThemeDestination(
                    p,
                    "schedule_create/{type}",
                    null,
                    null,
                    null,
                    LanriLiaComposables.scheduleCreateLambda,
                    126,
                )
                addThemeDestination(
                    p,
                    "schedule_edit/{id}",
                    null,
                    null,
                    null,
                    LanriLiaComposables.scheduleEditLambda,
                    126,
                )
            }
            24 -> {
                val p = p1 as SemanticsScope
                // Id 24 passes a single space as the label, and id 27 below passes an empty
                // string.
                ActionList.setLabel(p, " ")
            }
            25 -> {
                val p = p1 as Modifier
                return f3_2.d(p, 1.0f)
            }
            26 -> p1 as SemanticsScope
            27 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, "")
            }
            28 -> p1 as SemanticsScope
            else -> {
                // Fallback: returns the state's value and throws NullPointerException when that
                // value is null.
                val p = p1 as IntState
                return p.value!!
            }
        }
        // Side-effect and cast-only branches end here with Unit.
        return Unit
    }
}
