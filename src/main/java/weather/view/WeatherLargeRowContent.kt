/*
 * Builds the large widget row from left to right: a weather icon, a temperature, a weighted column
 * holding the city rows, and a 45 dp panel box with the character bitmap. A blank weather.city
 * swaps the icon for a 30 dp placeholder and the temperature for a 60×35 dp placeholder.
 * LargeCityRowContent checks the same city field again inside the column, so one blank city puts
 * placeholders in all three places. The panel box is drawn whatever the city value.
 */
package weather.view

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.mimikkoui.R
import ui.withGlanceModifier

internal class WeatherLargeRowContent(
    private val iconRes: Int,
    private val context: Context,
    private val panelBitmap: Bitmap,
    private val weather: WidgetWeather,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Shared by the icon and its placeholder, so swapping between them keeps the row from
        // shifting.
        val weatherIconModifier = GlanceModifier.size(30.dp)
        if (weather.city.isBlank()) {
            WeatherPlaceholder(weatherIconModifier)
        } else {
            Image(
                provider = ImageProvider(iconRes),
                contentDescription = null,
                modifier = weatherIconModifier,
            )
        }
        Spacer(modifier = GlanceModifier.width(5.dp))
        // Same condition as above, evaluated separately for the temperature slot.
        if (weather.city.isBlank()) {
            WeatherPlaceholder(GlanceModifier.size(60.dp, 35.dp))
        } else {
            Text(
                text = weather.temp,
                style = TextStyle(
                    color = ColorProvider(R.color.lanrilia_primary),
                    fontSize = 30.sp,
                ),
            )
        }
        // defaultWeight gives this column all width left over after the fixed-size children, which
        // keeps the panel at the trailing edge. The 10 dp horizontal padding separates the column
        // from the temperature and the panel.
        Column(
            modifier = GlanceModifier.defaultWeight().fillMaxHeight().padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            with(LargeCityRowContent(weather = weather, context = context)) { this@Column.invoke() }
        }
        // The bitmap Image has no modifier of its own, so the Box's 45 dp size bounds it.
        Box(
            modifier = R.drawable.lanrilia_panel_pink.withGlanceModifier(GlanceModifier.size(45.dp)),
            content = { Image(provider = ImageProvider(panelBitmap), contentDescription = null) },
        )
    }
}
