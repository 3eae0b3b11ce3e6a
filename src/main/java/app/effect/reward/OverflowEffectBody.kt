/*
 * Shows the overflow effect view for a bundle inside a box and dismisses the given dialog when its
 * cancel button is tapped.
 */
package app.effect.reward

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.obvinor.app.lib.api.EffectBundle
import com.obvinor.app.lib.theme.components.ObvinorDialogFragment

@Composable
fun BoxScope.OverflowEffectBody(
    bundle: EffectBundle,
    dialog: ObvinorDialogFragment,
) {
    EffectOverflowView(bundle = bundle, onCancelButtonClick = { dialog.dismiss() })
}
