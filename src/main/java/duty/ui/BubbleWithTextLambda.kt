/*
 * Draws a guide bubble as a composable lambda over a BoxWithConstraintsScope, so it can be passed
 * wherever such content is expected. The bubble is placed from the guide step's offset for the
 * current constraints, and its body is the guide text in the given color.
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
import com.obvinor.app.lib.guide.alignTo

class BubbleWithTextLambda(
  val guide: GuideStep,
  val bubbleColor: Long,
) : @Composable BoxWithConstraintsScope.() -> Unit {

  @Composable
  override fun invoke(scope: BoxWithConstraintsScope) {
    // This is recomputed on each composition from the current constraints, so the bubble's
    // position follows size changes.
    val offset = guide.getOffsetAt(scope.constraints)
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
      GuideBubbleText(bubbleColor)
    }
  }
}
