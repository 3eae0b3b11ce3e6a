package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.obvinor.mimikkoui.R

/**
 * Skeleton placeholder row: a square block followed by a short bar.
 */
internal val WeatherSkeletonLargeRow: @Composable RowScope.() -> Unit = {
    Box(
        modifier = GlanceModifier.size(20.dp).background(
            ImageProvider(R.drawable.lanrilia_skeleton)
        ),
        content = {}
    )
    Spacer(modifier = GlanceModifier.width(5.dp))
    Box(
        modifier = GlanceModifier.size(20.dp, 12.dp).background(
            ImageProvider(R.drawable.lanrilia_skeleton)
        ),
        content = {}
    )
}
