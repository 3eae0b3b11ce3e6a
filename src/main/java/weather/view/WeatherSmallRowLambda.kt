/*
 * Builds the row of the small weather widget. A weighted column of details comes first, then the
 * temperature or a placeholder, an 8 dp gap, and a 45 dp box on the pink panel drawable that shows
 * the avatar. The constructor captures the widget ID, context, weather and bitmap so that invoke
 * can pass them to WeatherSmallColumnContent and WeatherSmallAvatarContent.
 */
package weather.view

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.mimikkoui.R
import app.schema.MiscUtils

class WeatherSmallRowLambda(
    val widgetId: Int,
    val context: Context,
    val bitmap: Bitmap,
    val weather: WidgetWeather
) : (RowScope, Composer, Int) -> Unit {
    // The trailing integers of each layout call are the changed flags and the default-argument mask.
    override fun invoke(scope: RowScope, composer: Composer, i: Int) {
        val modifier = GlanceModifier
        // The weighted column takes all spare width, so the temperature and avatar keep their own
        // sizes at the row's end.
        Column(
            al.t_2.f(with(scope) { modifier.defaultWeight() }),
            Alignment.CenterVertically,
            0,
            n3.d_2.b(composer, 367065668, WeatherSmallColumnContent(widgetId, context, weather)),
            composer,
            3072,
            4
        )
        // isBlank is true for an empty or whitespace-only city. In that case a 30 dp placeholder
        // replaces the temperature, even if temp holds text.
        if (weather.city.isBlank()) {
            WeatherPlaceholder(al.t_2.p(modifier, 30.dp), composer, 0)
        } else {
            // The mask 10 is 2 plus 8, marking the second and fourth arguments as defaulted. The
            // null and the 0 are therefore not used, and only the text and style apply.
            Text(
                weather.temp,
                null,
                TextStyle(
                    color = ColorProvider(R.color.lanrilia_primary),
                    fontSize = 30.sp
                ),
                0,
                composer,
                0,
                10
            )
        }
        // This gives a fixed 8 dp gap between the temperature or placeholder and the avatar box.
        Spacer(al.t_2.r(modifier, 8.dp), composer, 0, 0)
        Box(
            MiscUtils.withGlanceModifier(R.drawable.lanrilia_panel_pink, al.t_2.p(modifier, 45.dp)),
            null,
            n3.d_2.b(composer, 1598855516, WeatherSmallAvatarContent(bitmap)),
            composer,
            384,
            2
        )
    }
}
