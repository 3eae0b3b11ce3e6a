/*
 * Lays out the reward effect: a styled background that dismisses on tap, then a centred column
 * holding the title, the reward content and a close button. Two shared states tie it to its
 * caller: visible enables the background tap and is set to true by the content's counter updates,
 * while cardState receives the content's top offset. Every close path calls the same dismiss
 * function.
 */
package app.effect.reward

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.f3_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.x_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.obvinor.app.lib.theme.StyleDsl
import com.obvinor.mimikkoui.R
import extensions.clickableNoIndication
import extensions.clickableWithFeedback
import feature.ContextFeatureCheck

/**
 * Content of the reward effect: a styled background, then a column with the reward title, an
 * optional close target over the title, the reward content and the close button.
 */
class EffectRewardBoxLambda(
    private val dismiss: () -> Unit,
    private val visible: MutableState<Boolean>,
    private val rewards: x_2,
    private val cardState: MutableState<Any?>,
    private val hostContext: Context,
    private val stringContext: Context,
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Both size calculations below derive from this height: maxHeight.value - 30f for the
        // column and maxHeight.value * 0.7f for the reward content, so 600 dp gives 570 and 420.
        val maxHeight = this.maxHeight
        // While this is false the background tap is disabled; it becomes true through the
        // onCounterUpdate callback below.
        val isVisible = visible.value

        StyleDsl.Sb(
            arrayOf("effect-background"),
            f3_2.d(Modifier, 1f).clickableNoIndication(enabled = isVisible, onClick = { dismiss() }),
        ) {}

        val columnModifier = f3_2.x(
            b_2.u(
                f3_2.j(b_2.C(f3_2.f(Modifier, 1f).align(Alignment.Center)), 0f, maxHeight.value - 30f, 1),
                0f,
                25f,
                1,
            ),
            null,
            false,
            3,
        )

        Column(
            modifier = columnModifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box {
                Box(modifier = f3_2.v(Modifier, 120f, 0f, 2)) {
                    StyleDsl.Sb(arrayOf("effect-reward-title"), f3_2.f(Modifier, 1f)) {}
                }

                // The transparent close target exists only when the feature check on hostContext
                // passes, and its label is read from stringContext.
                if (ContextFeatureCheck.isEnabled(hostContext)) {
                    val closeText = stringContext.getString(R.string.effect_close)
                    // Invisible click target covering the title area
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickableWithFeedback(onClick = { dismiss() })
                            .semantics(mergeDescendants = false) { contentDescription = closeText },
                    )
                }
            }

            // Each top-offset report overwrites cardState with the latest value.
            RewardContentView(
                cardItems = rewards,
                modifier = f3_2.j(f3_2.f(Modifier, 1f), 0f, maxHeight.value * 0.7f, 1),
                onTopOffsetChanged = { offset -> cardState.value = offset },
                onCounterUpdate = { visible.value = true },
            )
            // It is placed last in the column, so the close button follows the reward content.
            CloseView(
                topMargin = b_2.q(Modifier, 0f, 20f, 1),
                closeEffect = { dismiss() },
            )
        }
    }
}
