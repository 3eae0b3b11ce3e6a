/*
 * Renders the QQ feedback tip string as Text with the empty style, through a single shared
 * instance called like a function.
 */
package feedback.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvinor.app.lib.theme.withEmptyStyle
import com.obvinor.mimikkoui.R

/**
 * The private constructor means the companion's instance is the only object of this class.
 */
class FeedbackQqTipSingleton private constructor() {
    companion object {
        val instance = FeedbackQqTipSingleton()
    }

    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.feedback_tip_qq),
            Modifier.withEmptyStyle()
        )
    }
}
