/*
 * Renders one row of the prize list by index. It fetches the item from the pager and, when one is
 * present, wraps a PrizeCardContent in an ObvinorCard tagged content-item. The pager, context,
 * view model and shared state pass unchanged into each card.
 */
package app.prize.ui2

import achieve.ListAchieveContent
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.obvinor.app.feature.user.ui.prize.PrizeViewModel
import lambdas.ComposableLambdas
import app.paging.ClothesPager
import app.theme.components.ObvinorCardComponent

class PrizeListItems(
    val callback: ClothesPager,
    val context: Context,
    val viewModel: PrizeViewModel,
    val state: MutableState<Any?>
    ) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(var1: LazyItemScope, var2: Int, composer: Composer, var4: Int) {
        var changed = var4
        // Unknown index bits are resolved through the composer: 32 for changed, 16 for unchanged.
        // An input of 128 with the same index gives 144, which passes the skip test.
        if ((changed and 0x70) == 0) {
            changed = changed or if (composer.changed(var2)) 32 else 16
        }
        if ((changed and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1211891084, changed, -1,
                "com.obvinor.app.feature.user.ui.prize.PrizeContentList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrizeView.kt:597)"
            )
        }

        // A null item at this index renders no card, only the trace calls.
        val item: ListAchieveContent? = callback.itemAt(var2) as ListAchieveContent?
        if (item != null) {
            ObvinorCardComponent.ObvinorCard(
                arrayOf(
                    "content-item"
                ),
                null,
                null,
                ComposableLambdas.composableLambda(
                    composer,
                    1872593943,
                    PrizeCardContent(item, context, viewModel, callback, state)
                ),
                composer,
                3072,
                6
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
