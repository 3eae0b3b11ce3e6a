/*
 * Renders the env detail screen into the caller's constraints scope. When isEditing is set, it
 * first composes a full-size box holding a centered loading icon slot, then the cover block built
 * by OfflineLocation. The detail content is composed in every case. The selectedId and relativeY
 * states go to both the cover and the detail content, so a write in one is seen by the other on
 * the next recomposition. The other MutableState fields are passed through unchanged, and this
 * class holds no state of its own.
 */
package tornerio.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.f3_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.f0_2
import com.obvinor.app.feature.character.ui.plan.TorneRioViewModel
import com.obvinor.app.lib.theme.StyleDsl
import x4.b_2

// While isEditing is set, a loading box and the cover are shown before the env detail content.
internal class TorneRioEnvDetailContent4(
    val isEditing: Boolean,
    val position: MutableState<Any?>,
    val isOpen: MutableState<Any?>,
    val selectedId: MutableState<Any?>,
    val relativeY: MutableState<Any?>,
    val pressed: MutableState<Any?>,
    val isHovered: MutableState<Any?>,
    val text: MutableState<Any?>,
    val willAppear: Context,
    val sizePx: MutableState<Any?>,
    val density: b_2,
    val screenWidth: Float,
    val message: MutableState<Any?>,
    val x2: MutableState<Any?>,
    val planTitle: MutableState<Any?>,
    val iconId: MutableState<Any?>,
    val viewModel: TorneRioViewModel,
    val navController: f0_2,
    val startDayStr: String,
    val selectedDate: MutableState<Any?>,
    val currentMonth: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(containerScope: BoxWithConstraintsScope) {
        // When isEditing turns false, the loading box and the cover leave composition and any
        // state they remember is discarded.
        if (isEditing) {
            Box(
                modifier = f3_2.d(
                    Modifier,
                    1f
                ),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Aligned to the center of the full-size box, so the loading icon stays centered
                // whatever the box's size.
                StyleDsl.Sb(
                    styleNames = arrayOf("character-room-loading"),
                    modifier = f3_2.f(
                        Modifier,
                        1f
                    ).align(Alignment.Center),
                    content = PlanComposables.iconLambda
                )
            }
            StyleDsl.ApplyStyles(
                styleNames = arrayOf("character-env-detail-cover")
            ) {
                // containerScope is passed on so the cover can lay itself out against the caller's
                // constraints.
                OfflineLocation(
                    containerScope,
                    position,
                    isOpen,
                    selectedId,
                    relativeY,
                    pressed
                )
            }
        }
        // Composed last, so in a box layout it draws above the loading box and the cover.
        StyleDsl.Sb(
            styleNames = arrayOf("character-env-detail"),
            modifier = f3_2.d(
                Modifier,
                1f
            ),
            content = {
                DutyEnvDetailContent(
                    isHovered,
                    text,
                    willAppear,
                    sizePx,
                    density,
                    screenWidth,
                    message,
                    selectedId,
                    x2,
                    relativeY,
                    planTitle,
                    iconId,
                    viewModel,
                    navController,
                    startDayStr,
                    selectedDate,
                    currentMonth
                )
            }
        )
    }
}
