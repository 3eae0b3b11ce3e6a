/*
 * Stacks two full-width rows inside the caller's Column. The first always shows the location row
 * from MediumLocationRowContent. The second shows either LargeDetailRowContent or a fixed 60×18 dp
 * placeholder, depending on whether weather.city is blank.
 */
package weather.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.size
import com.obvinor.app.feature.lanrilia.api.WidgetWeather

internal class LargeCityRowContent(
    private val weather: WidgetWeather,
    private val context: Context,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // MediumLocationRowContent.invoke is an extension on RowScope, so with supplies the
            // instance and this@Row supplies the scope it draws into.
            with(MediumLocationRowContent(weather, context)) { this@Row.invoke() }
        }
        // Without a city only a placeholder is shown in place of the detail row.
        if (weather.city.isBlank()) {
            WeatherPlaceholder(GlanceModifier.size(60.dp, 18.dp))
        } else {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The detail row is only built when a city is set.
                with(LargeDetailRowContent(weather)) { this@Row.invoke() }
            }
        }
    }
}
