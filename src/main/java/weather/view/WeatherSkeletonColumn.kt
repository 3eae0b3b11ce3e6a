package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.size
import com.obvinor.mimikkoui.R

/**
 * Skeleton placeholder column: a skeleton row above a bar.
 */
internal val WeatherSkeletonColumn: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        content = WeatherSkeletonSmallRow
    )
    Spacer(modifier = GlanceModifier.height(2.dp))
    Box(
        modifier = GlanceModifier
            .background(ImageProvider(R.drawable.lanrilia_skeleton))
            .size(30.dp, 16.dp),
        content = {}
    )
}
