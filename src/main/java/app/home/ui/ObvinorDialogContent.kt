/*
 * Builds the body of a confirm dialog. It remembers a confirm action tied to the context and
 * payload, and hands it to MimikkoDialogs.ObvinorConfirm together with the dismiss callback and
 * two fixed slots. Recomposition is skipped only when dismiss is unchanged and the caller's bits
 * allow it.
 */
package app.home.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import dialog.DialogPayload
import uikit.MimikkoDialogs

class ObvinorDialogContent(
    val context: Context,
    val payload: DialogPayload,
) : (androidx.compose.foundation.layout.x_2, () -> Unit, Composer, Int) -> Unit {
    override fun invoke(
        dialogScope: androidx.compose.foundation.layout.x_2,
        dismiss: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When bits 0x30 are empty, the caller gave no information about dismiss, so it is
        // compared here: 32 marks a new instance and 16 the same one.
        if ((dirty and 0x30) == 0) {
            dirty = (if (composer.changedInstance(dismiss)) 32 else 16) or dirty
        }
        // Skips only for the pattern 0x90 under mask 0x91. For example, changed 0x80 with an
        // unchanged dismiss gives dirty 0x90 and skips while the composer is skipping, but changed
        // 0 gives 0x10 and renders.
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-231880379, dirty, -1, "com.obvinor.app.feature.home.ui.HomeView.<anonymous> (HomeView.kt:892)")
        }
        composer.startReplaceableGroup(-1427169271)
        // Or keeps both changedInstance reads on every pass. The action is rebuilt when context or
        // payload is a new instance or nothing is stored yet.
        val invalid = composer.changedInstance(context) or composer.changedInstance(payload)
        var action = composer.rememberedValue()
        if (invalid || action === Composer.Empty) {
            action = coil.decode.w_2(7, context, payload)
            composer.updateRememberedValue(action)
        }
        @Suppress("UNCHECKED_CAST")
        val onConfirm = action as () -> Unit
        composer.endReplaceableGroup()
        // The mask moves dismiss's bits from 4-6 into bits 1-3, its place as the first argument.
        // For example, dirty 0x20 gives 0x4 or 0x180c00 = 0x180c04.
        MimikkoDialogs.ObvinorConfirm(
            dismiss,
            null,
            onConfirm,
            HomeViewSlots.dialogSlot,
            null,
            null,
            HomeViewSlots.dialogBodySlot,
            composer,
            dirty shr 3 and 0xe or 0x180c00,
            50
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
