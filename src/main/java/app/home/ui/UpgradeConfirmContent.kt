/*
 * Renders the confirm button of an upgrade dialog: an outline-styled ObvinorButton whose click
 * action is remembered per upgradeInfo. The confirmScope change bits decide whether recomposition
 * can be skipped.
 */
package app.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.theme.components.ObvinorButtons
import upgrade.UpgradeInfo

class UpgradeConfirmContent(
    val upgradeInfo: UpgradeInfo,
    val dialogState: MutableState<*>,
) : (androidx.compose.foundation.layout.z2, () -> Unit, Composer, Int) -> Unit {
    override fun invoke(
        confirmScope: androidx.compose.foundation.layout.z2,
        it: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When bits 6 are empty, the caller passed no state for confirmScope, so it is compared
        // here: 4 means changed and 2 means the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(confirmScope)) 4 else 2
        }
        // Skips only when dirty masked by 0x83 is 0x82. For example, changed 0x80 with an
        // unchanged scope gives 0x82 and can skip, while changed 0 gives 0x02 and renders.
        if ((dirty and 0x83) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1034894246,
                dirty,
                -1,
                "com.obvinor.app.feature.home.ui.upgradeDialog.<anonymous>.<anonymous>.<anonymous> (HomeView.kt:2472)"
            )
        }
        val styles = arrayOf("outline")
        val modifier = confirmScope.a(Modifier, 1.0f)
        composer.startReplaceableGroup(1980370871)
        // Only upgradeInfo is a key. A new dialogState with the same upgradeInfo reuses the stored
        // action built from the earlier dialogState.
        val invalid = composer.changedInstance(upgradeInfo)
        var action = composer.rememberedValue()
        if (invalid || action === Composer.Empty) {
            // The click action is the w_2 built from 8, upgradeInfo and dialogState, then cast to
            // () -> Unit.
            action = coil.decode.w_2(8, upgradeInfo, dialogState)
            composer.updateRememberedValue(action)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = action as () -> Unit
        composer.endReplaceableGroup()
        ObvinorButtons.ObvinorButton(styles, modifier, false, 0L, onClick, HomeViewSlots.buttonSlot, composer, 196608, 12)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
