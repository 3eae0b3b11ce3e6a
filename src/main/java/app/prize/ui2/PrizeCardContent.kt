/*
 * Draws one prize card as a horizontal row holding the cover, the prize details and an exchange
 * button, each tagged for StyleDsl. invoke lays out a full-width row with its own semantics and
 * opens the row's groups and layout node. It then emits the three children as composable lambdas
 * built from the same item. The button's click goes to a ClickAction holding the item, view model,
 * pager and shared state, and its label is a PrizeExchangeLabel.
 */
package app.prize.ui2

import achieve.AchieveStatus
import achieve.ListAchieveContent
import android.content.Context
import androidx.compose.animation.core.ClickAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import com.obvinor.app.feature.user.ui.prize.PrizeViewModel
import com.obvinor.app.lib.theme.StyleDsl
import lambdas.ComposableLambdas
import app.ui.widgets.ComposeTraceUtils
import app.detection.ComposeHelpers
import app.paging.ClothesPager
import semanticsutil.SemanticsModifiers
import widgets.ButtonsKt

class PrizeCardContent(
    val item: ListAchieveContent,
    val context: Context,
    val viewModel: PrizeViewModel,
    val callback: ClothesPager,
    val state: MutableState<Any?>
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(var1: BoxScope, composer: Composer, var3: Int) {
        // The body is passed over only when the masked flags equal 16 and the composer is
        // skipping. A caller passing 17 (bit 0 set) masks to 17, so the row always re-runs.
        if ((var3 and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1872593943, var3, -1,
                "com.obvinor.app.feature.user.ui.prize.PrizeContentList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrizeView.kt:599)"
            )
        }
        val centerVertically = Alignment.CenterVertically
        val companion = Modifier.Companion
        val rowModifier = SemanticsModifiers.withSemantics(
            companion.fillMaxWidth(1f),
            true,
            PrizeCardLayout.rowSemantics
        )
        // Row with start arrangement, centered vertically
        composer.startReplaceableGroup(693286680)
        val measurePolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeCompanion = ComposeUiNode.Companion
        val constructor = nodeCompanion.Constructor
        val materializer = modifierMaterializerOf(rowModifier)
        // A missing applier cannot host a node, so invalidApplier is called before any node work.
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is created. On recomposition the existing one is
        // reused, so its state survives.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setKeyHash = ComposeHelpers.setNodeProperties(nodeCompanion, composer, measurePolicy, composer, localMap)
        // The key hash is written only on insertion or when it differs from the remembered one,
        // which avoids rewriting it on every recomposition.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        MiscUtils.materialize(0, materializer, SkippableUpdater(composer), composer, 2058660585)
        StyleDsl.ApplyStyles(
            arrayOf(
                "cover"
            ),
            ComposableLambdas.composableLambda(
                composer,
                -502211422,
                PrizeCover(item)
            ),
            composer, 48
        )
        // The keys given here and to the label lambda below are the same numbers PrizeItemContent
        // and PrizeExchangeLabel pass when they start their trace events.
        StyleDsl.ApplyStyles(
            arrayOf(
                "mid"
            ),
            ComposableLambdas.composableLambda(
                composer,
                -1504218791,
                PrizeItemContent(item, context)
            ),
            composer, 48
        )
        // The button is enabled only for CAN_RECEIVE. Owned, worn and unmet prizes show a disabled
        // button, whose label PrizeExchangeLabel picks from the same status.
        ButtonsKt.ObvinorButton(
            arrayOf(
                "exchange"
            ),
            SemanticsModifiers.withSemantics(
                companion,
                true,
                PrizeCardLayout.exchangeSemantics
            ),
            item.status == AchieveStatus.CAN_RECEIVE,
            0L,
            ClickAction(
                item,
                viewModel,
                callback,
                state,
                18
            ),
            ComposableLambdas.composableLambda(
                composer,
                727865181,
                PrizeExchangeLabel(item)
            ),
            composer,
            196608,
            8
        )
        // Runs after all three children are emitted. The trace event is ended only when the helper
        // returns true.
        if (ComposeTraceUtils.endGroupsAndCheckTrace(composer)) {
            traceEventEnd()
        }
    }

}
