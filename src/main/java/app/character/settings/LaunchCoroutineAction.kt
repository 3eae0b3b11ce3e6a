package app.character.settings

import androidx.compose.runtime.a4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a [StepAdjustCoroutine] in [scope] when invoked.
 * @property mode passed on to the launched coroutine.
 * @property scope scope the coroutine is launched in.
 * @property target passed on to the launched coroutine.
 * @property state passed on to the launched coroutine.
 */
class LaunchCoroutineAction(scope: CoroutineScope, target: WifiViewModel, state: a4_2, mode: Int) : () -> Unit {

    val scope = scope
    val target = target
    val state = state

    val mode = mode

    /**
     * Launches the coroutine.
     */
    override fun invoke() {
        // Each invoke launches a separate coroutine. The returned Job is dropped, so only
        // cancelling the scope stops it.
        scope.launch(block = StepAdjustCoroutine(target, state, mode))
    }

}
