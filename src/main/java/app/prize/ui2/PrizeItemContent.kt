/*
 * Lays out the middle of a prize card as a column holding the prize name, a formatted target line
 * and a progress bar. The column takes the weight-1 share of the row left by the cover and button.
 * Each child is a composable lambda tagged name, target or progress for StyleDsl. The item's
 * target feeds both the formatted text and the bar's maximum.
 */
package app.prize.ui2

import achieve.ListAchieveContent
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import com.obvinor.app.lib.theme.StyleDsl
import com.obvinor.mimikkoui.R
import lambdas.ComposableLambdas
import layoututil.MiscUtils
import app.ui.widgets.ComposeTraceUtils
import app.detection.ComposeHelpers
import resources.StringResources

class PrizeItemContent(
    val item: ListAchieveContent,
    val context: Context
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, var2: Int) {
        // Masked flags equal to 2 with a skipping composer mean the body is passed over. An input
        // of 3 (bit 0 set) masks to 3, which forces it to run.
        if ((var2 and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1504218791, var2, -1,
                "com.obvinor.app.feature.user.ui.prize.PrizeContentList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrizeView.kt:614)"
            )
        }
        // Weight 1 with fill true gives this column all the width that the row's unweighted
        // children leave.
        val modifier = StyleDsl.themed(Modifier.then(LayoutWeightElement(1f, true)))
        val target = item.target
        // Column with top arrangement and start alignment
        composer.startReplaceableGroup(-483455358)
        val measurePolicy = MiscUtils.columnPolicy(Alignment.Companion, Arrangement.Top, composer, 0, -1323940314)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeCompanion = ComposeUiNode.Companion
        val constructor = nodeCompanion.Constructor
        val materializer = modifierMaterializerOf(modifier)
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setKeyHash = ComposeHelpers.setNodeProperties(nodeCompanion, composer, measurePolicy, composer, localMap)
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        MiscUtils.materialize(0, materializer, SkippableUpdater(composer), composer, 2058660585)
        StyleDsl.ApplyStyles(
            arrayOf(
                "name"
            ),
            ComposableLambdas.composableLambda(
                composer,
                -2114089508,
                NameLine(item, context)
            ),
            composer, 48
        )
        // The format string receives the target as its single argument, so a target of 30 is
        // inserted into the user_prize_content_item_target_format text.
        StyleDsl.ApplyStyles(
            arrayOf(
                "target"
            ),
            ComposableLambdas.composableLambda(
                composer,
                1683102981,
                TargetLine(
                    context,
                    StringResources.stringResource(
                        R.string.user_prize_content_item_target_format,
                        arrayOf<Any>(target),
                        composer,
                        64
                    )
                )
            ),
            composer, 48
        )
        // Negative progress is shown as 0, and any target under 100 is replaced by 100 as the
        // bar's maximum. Progress -5 with target 30 gives 0 of 100, while a target of 250 stays
        // 250.
        val progress = if (item.progress >= 0) item.progress else 0
        val percent = if (target < 100) 100 else target
        StyleDsl.ApplyStyles(
            arrayOf(
                "progress"
            ),
            ComposableLambdas.composableLambda(
                composer,
                -1627913436,
                ProgressBar(
                    context, progress, percent
                )
            ),
            composer, 48
        )
        // Runs after all three children are emitted. The trace is ended only when the helper
        // returns true.
        if (ComposeTraceUtils.endGroupsAndCheckTrace(composer)) {
            traceEventEnd()
        }
    }

}
