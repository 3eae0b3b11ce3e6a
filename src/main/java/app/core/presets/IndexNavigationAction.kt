package app.core.presets

import androidx.compose.foundation.r_2
import androidx.compose.runtime.MutableState
import androidx.navigation.f0_2
import androidx.navigation.q_2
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
    private val navController: f0_2?,
    private val visibleState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Every branch dismisses and hides before building the route. Navigation is skipped when
        // navController is null.
        when (kind) {
            0 -> {
                callback.dismiss()
                visibleState.value = false
                val path = r_2.j('}', nestedPath, StringBuilder("circle_index?code="))
                if (navController != null) q_2.s(navController, path)
            }
            1 -> {
                callback.dismiss()
                visibleState.value = false
                val path = r_2.j('}', nestedPath, StringBuilder("history_index/"))
                if (navController != null) q_2.s(navController, path)
            }
            else -> {
                callback.dismiss()
                visibleState.value = false
                // nestedPath is appended as is, so "42" gives "chat_index/42".
                val path = "chat_index/$nestedPath"
                if (navController != null) q_2.s(navController, path)
            }
        }
    }
}
