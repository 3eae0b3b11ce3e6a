/*
 * Wraps a chat callback as a one-argument function; kind decides whether it adds a throttled
 * dismiss click to a Modifier or dismisses at once.
 */
package app.core.presets

import androidx.compose.ui.Modifier
import app.theme.components.ComposeUtils
import callbacks.ChatCallbacks

/** 通过 [kind] 区分两种行为：8 = ComposeUtils.clickableThrottled, 其余 = callback.dismiss() */
class ModifierReceiverLambda(
    private val callback: ChatCallbacks,
    private val kind: Int,
) : (Any) -> Any {
    override fun invoke(receiver: Any): Any {
        return when (kind) {
            // The receiver must be a Modifier or the cast throws; here dismiss runs only when the
            // click fires.
            8 -> ComposeUtils.clickableThrottled(receiver as Modifier, block = { callback.dismiss() })
            else -> { callback.dismiss() }
        }
    }
}
