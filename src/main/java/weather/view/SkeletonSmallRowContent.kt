/*
 * Draws two empty skeleton boxes from the lanrilia_skeleton drawable. A 12 dp square is followed
 * by a 2 dp gap and a 30×12 dp box, 44 dp wide in total. The 12f.dp float form gives the same size
 * as 12.dp.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.obvinor.mimikkoui.R
import ui.withGlanceModifier

internal object SkeletonSmallRowContent {
    @Composable
    operator fun RowScope.invoke() {
        Box(
            modifier = R.drawable.lanrilia_skeleton.withGlanceModifier(GlanceModifier.size(12f.dp)),
            content = {},
        )
        Spacer(modifier = GlanceModifier.width(2.dp))
        Box(
            modifier = R.drawable.lanrilia_skeleton.withGlanceModifier(GlanceModifier.size(30.dp, 12f.dp)),
            content = {},
        )
    }
}
