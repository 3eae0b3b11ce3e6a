/*
 * Composable box content that centers the "no save" resource string and can skip recomposition.
 */
package app.user.person

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvinor.mimikkoui.R

object NoSaveButtonTextLambda : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(boxScope: BoxScope, composer: Composer, i: Int) {
        var i2 = i
        if ((i2 and 0xe) == 0) {
            i2 = i2 or if (composer.changed(boxScope)) 4 else 2
        }
        // Skipping needs the masked flags to equal exactly 18. For example, i=16 with an unchanged
        // box gives 18 and skips. A changed box gives 20, which masks to 16, so the text is drawn
        // again.
        if ((i2 and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                text = stringResource(R.string.personal_center_dialog_no_save),
                modifier = with(boxScope) { Modifier.align(Alignment.Center) }
            )
        }
    }
}
