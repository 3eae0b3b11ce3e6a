/*
 * Fills one skeleton row: a weighted column holding the text-style skeleton takes the free width
 * on the left, followed by a 30dp square and, after an 8dp gap, a 45dp square.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.obvinor.mimikkoui.R
import ui.withGlanceModifier

@Composable
fun RowScope.WeatherSkeletonIconContent() {
    // defaultWeight gives the column whatever width the fixed squares leave, and fillMaxHeight
    // lets CenterVertically center its blocks against the taller squares.
    Column(
        modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically,
        content = { WeatherSkeletonColumnContent() }
    )
    Box(
        modifier = R.drawable.lanrilia_skeleton
            .withGlanceModifier(GlanceModifier.size(30.dp)),
        content = {}
    )
    Spacer(modifier = GlanceModifier.width(8.dp))
    Box(
        modifier = R.drawable.lanrilia_skeleton
            .withGlanceModifier(GlanceModifier.size(45.dp)),
        content = {}
    )
}
