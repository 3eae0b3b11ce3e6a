/*
 * Fills a column with a row holding a 15 dp weather icon and the weather text, followed by a
 * temperature range line. A blank city swaps both the icon and the range for WeatherPlaceholder
 * boxes. A blank weather string is checked on its own and is replaced by the city-picker tip text,
 * even when the city is set.
 */
package weather.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.mimikkoui.R

/**
 * Icon and weather text in a row, then the temperature range; skeletons while no city is set.
 */
@Composable
internal fun ColumnScope.WeatherSmallColumnContent(
    iconId: Int,
    context: Context,
    data: WidgetWeather
) {
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when {
            // isBlank is true for empty and whitespace-only names alike, so either one shows the
            // placeholder instead of the icon.
            data.city.isBlank() -> WeatherPlaceholder(
                modifier = GlanceModifier.size(15.dp)
            )

            else -> Image(
                provider = ImageProvider(iconId),
                contentDescription = null,
                modifier = GlanceModifier.size(15.dp)
            )
        }

        // 设置默认文案
        val weatherText = data.weather.ifBlank {
            // The string resource is loaded only when the weather text is blank; for example
            // "Sunny" is shown as is, while "" shows the tip.
            context.getString(R.string.lanrilia_city_picker_tip)
        }

        Text(
            text = weatherText,
            modifier = GlanceModifier.padding(start = 2.dp),
            style = TextStyle(
                color = ColorProvider(R.color.lanrilia_content_text),
                fontSize = 12.sp
            )
        )
    }

    when {
        data.city.isBlank() -> WeatherPlaceholder(
            modifier = GlanceModifier.size(50.dp, 18.dp)
        )

        else -> {
            // Night temperature comes first as the low end: nightTemp 12 and dayTemp 20 give
            // "12℃-20℃".
            val tempText = "${data.nightTemp}℃-${data.dayTemp}℃"
            Text(
                text = tempText,
                style = TextStyle(
                    color = ColorProvider(R.color.lanrilia_content_text),
                    fontSize = 13.sp
                )
            )
        }
    }
}
