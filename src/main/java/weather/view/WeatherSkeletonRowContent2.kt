/*
 * Draws two skeleton bars in a row, 15 by 12dp and 50 by 12dp, with 3dp between them;
 * WeatherSkeletonDetailContent uses it as its second row.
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

@Composable
fun RowScope.WeatherSkeletonRowContent2() {
    Box(
        modifier = R.drawable.lanrilia_skeleton
            .withGlanceModifier(GlanceModifier.size(15.dp, 12.dp)),
        content = {}
    )
    Spacer(modifier = GlanceModifier.width(3.dp))
    Box(
        modifier = R.drawable.lanrilia_skeleton
            .withGlanceModifier(GlanceModifier.size(50.dp, 12.dp)),
        content = {}
    )
}
