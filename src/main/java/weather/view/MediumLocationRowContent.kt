/*
 * Draws a 12 dp location icon followed by a text label. The label shows the city, or a string
 * resource from context when the city is blank. Context is used only to look up that string.
 * Because whitespace-only names count as blank, a city of "  " also gets the tip, so the label
 * never renders empty.
 */
package weather.view

import android.content.Context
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

internal class MediumLocationRowContent(
    private val weather: WidgetWeather,
    private val context: Context,
) {
    @Composable
    operator fun RowScope.invoke() {
        Image(
            provider = ImageProvider(R.drawable.lanrilia_ic_location),
            contentDescription = null,
            modifier = GlanceModifier.size(12.dp),
        )
        // The 4 dp start padding keeps the text off the icon, and both children share the caller's
        // row alignment.
        Text(
            text = if (weather.city.isBlank()) {
                context.getString(R.string.lanrilia_city_picker_tip)
            } else {
                weather.city
            },
            modifier = GlanceModifier.padding(start = 4.dp),
            style = TextStyle(
                color = ColorProvider(R.color.lanrilia_content_text),
                fontSize = 12.sp,
            ),
        )
    }
}
