/*
 * Builds a no-argument action that dismisses a chat callback, hides a visibility flag and then
 * navigates to a route chosen by kind. All three branches keep that order and differ only in the
 * route prefix. When no NavController is given, the dismiss and hide still happen but navigation
 * is skipped.
 */
package app.core.presets

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import callbacks.ChatCallbacks

/**
 * 通过 [kind] 区分不同导航路由。
 * 0: circle_index?code=…
 * 1: history_index/…
 * else: chat_index/…
 */
class IndexNavigationAction(
    private val callback: ChatCallbacks,
    private val nestedPath: String,
    private val navController: NavController?,
    private val visibleState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                callback.dismiss()
                visibleState.value = false
                val path = "circle_index?code=" + nestedPath
                if (navController != null) navController.navigate(path)
            }
            1 -> {
                callback.dismiss()
                visibleState.value = false
                // For example, kind 1 with nestedPath "42" navigates to "history_index/42";
                // nestedPath is concatenated as is, with no encoding.
                val path = "history_index/" + nestedPath
                if (navController != null) navController.navigate(path)
            }
            else -> {
                callback.dismiss()
                visibleState.value = false
                val path = "chat_index/$nestedPath"
                if (navController != null) navController.navigate(path)
            }
        }
    }
}
