/*
 * Composable that fills the screen with a GuideView holding GuideContentLambda, and makes back
 * presses do nothing while the guide has a current step.
 */
package app.user.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.guide.GuideView
import com.obvinor.app.lib.guide.rememberGuide

internal object GuideScreenLambda {
    @Composable
    operator fun invoke() {
        val guide = rememberGuide()
        // guide.currentStep is a State read through by, so step changes recompose this function;
        // remember re-reads it only for a new guide.
        val currentStep by remember(guide) { guide.currentStep }
        // Back presses are intercepted while a guide step is showing
        BackHandler(
            enabled = currentStep != null,
            onBack = {},
        )
        GuideView(
            modifier = Modifier.fillMaxSize(),
        ) {
            GuideContentLambda()
        }
    }
}
