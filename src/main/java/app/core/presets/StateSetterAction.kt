/*
 * Dismisses a chat callback, then sets a Boolean state: false for kind 0 or 1, true for any other
 * kind.
 */
package app.core.presets

import androidx.compose.runtime.MutableState
import callbacks.ChatCallbacks

class StateSetterAction(
    private val kind: Int,
    private val state: MutableState<Boolean>,
    private val callback: ChatCallbacks,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { callback.dismiss(); state.value = false }
            1 -> { callback.dismiss(); state.value = false }
            else -> { callback.dismiss(); state.value = true }
        }
    }
}
