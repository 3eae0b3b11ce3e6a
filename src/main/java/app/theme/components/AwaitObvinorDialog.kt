/*
 * Suspends the caller until the continuation handed to a newly added ObvinorDialogFragment is
 * resumed. The fragment receives its layout settings, the select callback, the content and that
 * continuation through pendingState before it is added.
 */
package app.theme.components

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import com.obvinor.app.lib.theme.components.ObvinorDialogFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID

suspend internal fun FragmentActivity.awaitObvinorDialog(
    alignment: Alignment, cornerRadius: Float,
    packedSize: Long, onSelect: (Any?) -> Unit, content: ComposableLambda
): Any? {
    return suspendCancellableCoroutine { continuation ->
        try {
            // With allowStateLoss the commit still goes through after the activity has saved its
            // state.
            supportFragmentManager.commit(allowStateLoss = true) {
                add(
                    ObvinorDialogFragment().apply {
                        pendingState = DialogConfig(
                            alignment = alignment, cornerRadius = cornerRadius,
                            packedSize = packedSize, continuation = continuation,
                            onSelect = onSelect, content = content
                        )
                    },
                    UUID.randomUUID().toString()
                )
            }
        } catch (th: Throwable) {
            // Any failure while building or committing ends the wait by cancelling with that
            // throwable, so the caller is not left suspended.
            continuation.cancel(th)
        }
    }
}
