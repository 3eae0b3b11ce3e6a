/*
 * Centres a styled content box inside the enclosing box and fills it with ConfirmDialogBody for
 * the given content.
 */
package app.effect.reward

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.obvinor.app.lib.theme.StyleDsl
import md0.n_2

/** Styled content box of the New YH reward effect, centred in the enclosing box. */
class NewYHRewardContentLambda(
    private val startOffset: State<Dp>,
    private val endOffset: State<Dp>,
    private val content: n_2,
) {

    @Composable
    operator fun BoxScope.invoke() {
        // Both offsets are read as State, so a change in either recomposes this box; their raw dp
        // floats go to b_2.p before the box is centred.
        Box(
            modifier = StyleDsl.withEmptyStyle(
                modifier = b_2.p(Modifier, startOffset.value.value, endOffset.value.value),
            ).align(Alignment.Center),
        ) {
            StyleDsl.S(arrayOf("content-wrap")) {
                ConfirmDialogBody(content)
            }
        }
    }
}
