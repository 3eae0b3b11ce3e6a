/*
 * Draws the bottom row of the medium widget: the current temperature on the left, or a placeholder
 * while the city is blank, and the character portrait pushed to the right edge by a weighted
 * spacer. The portrait sits in a 55dp box built from the panel drawable resource through
 * withGlanceModifier, aligned to its bottom-end corner.
 */
package weather.view

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.mimikkoui.R
import ui.withGlanceModifier

@Composable
fun RowScope.WeatherMediumRowContent(
    weather: WidgetWeather,
    bitmap: Bitmap
) {
    with(weather) {
        /* 温度 立绘 */
        if (city.isBlank()) {
            /* 显示天气骨架 */
            WeatherPlaceholder(
                modifier = GlanceModifier.size(40.dp, 28.dp)
            )
        } else {
            /* 温度 */
            Text(
                text = temp,
                style = TextStyle(
                    color = ColorProvider(R.color.lanrilia_primary),
                    fontSize = 32.sp
                )
            )
        }

        /* 剩下的空间 */
        Spacer(modifier = GlanceModifier.defaultWeight())

        /* 立绘 */
        Box(
            modifier = R.drawable.lanrilia_panel_pink
                .withGlanceModifier(GlanceModifier.size(55.dp)),
            contentAlignment = Alignment.BottomEnd,
            content = {
                Image(
                    modifier = GlanceModifier.height(35.dp),
                    provider = ImageProvider(bitmap),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }
        )
    }
}
