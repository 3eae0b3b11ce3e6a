/*
 * Draws a 20 dp weather icon and the weather.weather text to its right in 12 sp content colour.
 * The icon resource comes from the caller and is passed to ImageProvider unchecked. Unlike the
 * location row, the text is shown as-is, with no fallback when it is blank.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.mimikkoui.R

internal class MediumWeatherRowContent(
    private val weather: WidgetWeather,
    private val iconRes: Int,
) {
    @Composable
    operator fun RowScope.invoke() {
        Image(
            provider = ImageProvider(iconRes),
            contentDescription = null,
            modifier = GlanceModifier.size(20.dp),
        )
        // 5 dp start padding separates the text from the icon.
        Text(
            text = weather.weather,
            modifier = GlanceModifier.padding(start = 5.dp),
            style = TextStyle(
                color = ColorProvider(R.color.lanrilia_content_text),
                fontSize = 12.sp,
            ),
        )
    }
}
