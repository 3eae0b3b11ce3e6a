/*
 * A composable lambda that draws a guide bubble holding GuideStep20Content over a
 * BoxWithConstraintsScope. Its position comes from the builder's optional positionResolver, which
 * is given the constraints and the target step's offset. The bubble's content receives the shared
 * textSize ref.
 */
package duty.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvinor.app.lib.guide.ArrowPositioner
import com.obvinor.app.lib.guide.CornerMark
import com.obvinor.app.lib.guide.GuideBubbleView
import com.obvinor.app.lib.guide.GuideStep
import com.obvinor.app.lib.guide.GuideStepBuilder
import com.obvinor.app.lib.guide.alignTo
import kotlin.jvm.internal.Ref.LongRef

class Step20BubbleLambda(
    val step: GuideStepBuilder,
    val target: GuideStep,
    val textSize: LongRef,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // This is read on each composition, so a resolver set on the builder later is used on the
        // next recomposition.
        val resolver = step.positionResolver
        // Falls back to the step's own offset when no resolver is set or it yields nothing.
        val offset = resolver?.invoke(scope.constraints, target.offset) ?: target.offset
        val modifier = with(scope) {
            Modifier.alignTo(
                targetOffset = offset.l(),
                corner = Alignment.BottomStart,
            )
        }
        GuideBubbleView(
            modifier = modifier.padding(bottom = 15.dp),
            arrowPositioner = ArrowPositioner.Bottom(50),
            cornerMark = CornerMark.Right(10),
        ) {
            // The LongRef itself is passed rather than its value, so the content reads whatever
            // size is stored in it when it runs.
            GuideStep20Content(textSize = textSize)
        }
    }
}
