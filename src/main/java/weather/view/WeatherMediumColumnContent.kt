/*
 * Lays out the medium weather widget's column in three bands separated by weighted spacers: the
 * location row on top, the weather row plus night-to-day temperature range in the middle, and the
 * temperature-and-portrait row at the bottom. A blank city swaps the middle band for a
 * placeholder, and the bitmap is only passed down to the bottom row.
 */
package weather.view

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.mimikkoui.R

@Composable
fun ColumnScope.WeatherMediumColumnContent(
    weather: WidgetWeather,
    context: Context,
    iconRes: Int,
    bitmap: android.graphics.Bitmap
) {
    /* 顶部左侧 位置 */
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        content = { with(MediumLocationRowContent(weather, context)) { invoke() } }
    )

    // Each defaultWeight spacer takes an equal share of the leftover height, so the bands spread
    // evenly whatever the widget height; a blank city leaves two spacers instead of three.
    Spacer(modifier = GlanceModifier.defaultWeight())

    /* 中部 天气 温度区间 */
    if (weather.city.isBlank()) {
        WeatherPlaceholder(
            modifier = GlanceModifier.size(60.dp, 40.dp)
        )
    } else {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            content = { with(MediumWeatherRowContent(weather, iconRes)) { invoke() } }
        )
        Spacer(modifier = GlanceModifier.defaultWeight())
        // nightTemp is printed first, so values 12 and 20 render as "12℃-20℃".
        Text(
            text = "${weather.nightTemp}℃-${weather.dayTemp}℃",
            style = TextStyle(
                color = ColorProvider(R.color.lanrilia_primary),
                fontSize = 12.sp
            )
        )
    }

    Spacer(modifier = GlanceModifier.defaultWeight())

    /* 最底部 温度 立绘 */
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        content = { WeatherMediumRowContent(weather, bitmap) }
    )
}
