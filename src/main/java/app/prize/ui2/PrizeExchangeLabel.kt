/*
 * Renders the centered text on a prize's exchange button, choosing both the visible text and an
 * accessibility description from the achievement status. All three strings are resolved on every
 * run. The description is wrapped in a semantics block kept in the composer, so the block is
 * rebuilt only when the description changes.
 */
package app.prize.ui2

import achieve.AchieveStatus
import achieve.ListAchieveContent
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.obvinor.mimikkoui.R
import resources.StringResources
import app.effect.reward.SemanticsLambda
import semanticsutil.SemanticsModifiers

class PrizeExchangeLabel(
    val item: ListAchieveContent
) : Function3<BoxScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(var1: BoxScope, composer: Composer, var3: Int) {
        var changed = var3
        // When the scope's state bits are unknown, the composer is asked: 4 marks it changed, 2
        // unchanged. An input of 16 with an unchanged scope becomes 18, which matches the skip
        // test below.
        if ((changed and 0xe) == 0) {
            changed = changed or if (composer.changed(var1)) 4 else 2
        }
        if ((changed and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                727865181, changed, -1,
                "com.obvinor.app.feature.user.ui.prize.PrizeContentList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrizeView.kt:682)"
            )
        }

        val already = StringResources.stringResource(R.string.user_already_exchange, composer, 0)
        val unmet = StringResources.stringResource(R.string.user_exchange, composer, 0)
        val exchangeable = StringResources.stringResource(R.string.user_exchangeable, composer, 0)

        // The shown text and the semantics description differ only for CAN_RECEIVE.
        val description = when (item.status) {
            // For example, CAN_RECEIVE shows the user_exchange text while the description is
            // user_exchangeable. OWNED and WORE use user_already_exchange for both.
            AchieveStatus.CAN_RECEIVE -> exchangeable
            AchieveStatus.OWNED, AchieveStatus.WORE -> already
            else -> unmet
        }
        val text = when (item.status) {
            AchieveStatus.OWNED, AchieveStatus.WORE -> already
            else -> unmet
        }
        // Centers the label inside the button's box through the received BoxScope.
        val modifier = with(var1) { Modifier.align(Alignment.Center) }

        composer.startReplaceableGroup(-1401049592)
        val descriptionChanged = composer.changed(description)
        var semanticsBlock = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, so the first run always builds the
        // block. Later runs reuse it until the description differs.
        if (descriptionChanged || semanticsBlock == Composer.Empty) {
            semanticsBlock = SemanticsLambda(description, 22)
            composer.updateRememberedValue(semanticsBlock)
        }
        composer.endReplaceableGroup()

        Text(
            text,
            SemanticsModifiers.setSemantics(
                modifier,
                semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>
            ),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131068
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
