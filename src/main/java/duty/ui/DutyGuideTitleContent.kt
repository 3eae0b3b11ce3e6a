/*
 * Shows a full-width clickable strip holding a guide bubble anchored at the step's offset by its
 * bottom-end corner. A click goes through throttledClickable to a GuideActionCallback built from
 * the listener and the value 4. The bubble shows reference text at 11 dp, expressed in sp.
 */
package duty.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.obvinor.app.lib.guide.ArrowPositioner
import com.obvinor.app.lib.guide.CornerMark
import com.obvinor.app.lib.guide.GuideBubbleView
import com.obvinor.app.lib.guide.GuideListener
import com.obvinor.app.lib.guide.GuideStep
import com.obvinor.app.lib.guide.alignTo

object DutyGuideTitleContent {
    @Composable
    operator fun invoke(guideListener: GuideListener, step: GuideStep) {
        val density = LocalDensity.current
        // Converting through the current density makes the resulting sp render as 11 dp regardless
        // of the font scale setting.
        var textSize = with(density) { 11.dp.toSp() }
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .throttledClickable(
                    onClick = remember(guideListener) {
                        GuideActionCallback(guideListener, 4)
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            GuideBubbleView(
                modifier = Modifier.alignTo(
                    targetOffset = step.offset.m(),
                    corner = Alignment.BottomEnd,
                ).padding(bottom = 15.dp),
                arrowPositioner = ArrowPositioner.Bottom(75),
                cornerMark = CornerMark.Right(10),
            ) {
                GuideBubbleRefText(textSize)
            }
        }
    }
}
