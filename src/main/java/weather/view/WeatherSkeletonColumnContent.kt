/*
 * Draws two stacked skeleton rows shaped like a text column: a 14dp square next to a 50 by 12dp
 * bar, then a single 50 by 12dp bar 2dp below. Each block is an empty Box given the skeleton
 * drawable through withGlanceModifier.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.obvinor.mimikkoui.R
import ui.withGlanceModifier

@Composable
fun ColumnScope.WeatherSkeletonColumnContent() {
    /* 第一排骨架 */
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box has no content and is only a shaped block; a single size value makes it a 14dp
        // square.
        Box(
            modifier = R.drawable.lanrilia_skeleton.withGlanceModifier(GlanceModifier.size(14.dp)),
            content = {}
        )
        Spacer(modifier = GlanceModifier.width(2.dp))
        Box(
            modifier = R.drawable.lanrilia_skeleton
                .withGlanceModifier(GlanceModifier.size(50.dp, 12.dp)),
            content = {}
        )
    }

    /* 第二排骨架 */
    Spacer(modifier = GlanceModifier.height(2.dp))
    Box(
        modifier = R.drawable.lanrilia_skeleton
            .withGlanceModifier(GlanceModifier.size(50.dp, 12.dp)),
        content = {}
    )
}
