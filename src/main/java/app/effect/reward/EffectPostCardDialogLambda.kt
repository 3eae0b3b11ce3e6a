/*
 * Shows the postcard reward held in a shared state and closes through the dismiss callback it is
 * given.
 */
package app.effect.reward

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.f3_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import scalar.ScalarMetasRequestReply

/** Dialog content showing the postcard reward. */
class EffectPostCardDialogLambda(
    private val state: MutableState<ScalarMetasRequestReply>,
) {

    @Composable
    operator fun BoxScope.invoke(dismiss: () -> Unit) {
        // Reads state.value during composition, so writing a new reply to the state recomposes
        // this view.
        EffectPostCardRewardView(
            data = state.value,
            modifier = f3_2.f(Modifier, 1f),
            closeEffect = { dismiss() },
        )
    }
}
