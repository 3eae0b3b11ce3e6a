/*
 * Shows the VIP card exchange effect for a given bundle.
 */
package app.effect.reward

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import com.obvinor.app.lib.api.EffectBundle
import com.obvinor.app.lib.theme.components.ObvinorDialogFragment

/** Dialog content showing the VIP card exchange effect. */
class VipCardExchangeEffectBody(
    private val bundle: EffectBundle,
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke(dialog: ObvinorDialogFragment) {
        // dialog::dismiss is a bound reference, so the view closes the dialog instance passed to
        // this call.
        EffectVipCardExchangeView(bundle, dialog::dismiss)
    }
}
