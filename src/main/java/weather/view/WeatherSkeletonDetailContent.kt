/*
 * Stacks two full-width, vertically centered skeleton rows: the first is filled by
 * WeatherSkeletonIconContent and the second by WeatherSkeletonRowContent2.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth

@Composable
fun ColumnScope.WeatherSkeletonDetailContent() {
    /* 第一排骨架 */
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WeatherSkeletonIconContent()
    }

    /* 第二排骨架 */
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WeatherSkeletonRowContent2()
    }
}
