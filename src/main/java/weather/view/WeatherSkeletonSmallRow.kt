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
internal val WeatherSkeletonSmallRow: @Composable RowScope.() -> Unit = {
    Box(
        modifier = GlanceModifier.background(
            ImageProvider(R.drawable.lanrilia_skeleton)
        ).size(16.dp),
        content = {}
    )
    Spacer(modifier = GlanceModifier.width(3.dp))
    Box(
        modifier = GlanceModifier
            .background(ImageProvider(R.drawable.lanrilia_skeleton))
            .size(30.dp, 12.dp),
        content = {}
    )
}
