package weather.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.mimikkoui.R

/**
 * The drawable of a weather icon code (`lanrilia_ic_weather_<icon>`), or the plain weather icon
 * when the code has none.
 */
fun resolveWeatherIconId(context: Context, icon: String): Int {
    val id = if (icon.isBlank()) 0 else context.resources.getIdentifier(
        "lanrilia_ic_weather_${icon.lowercase()}", "drawable", context.packageName
    )
    return if (id != 0) id else R.drawable.lanrilia_ic_weather
}

/**
 * Stands in for a value that is not loaded yet.
 */
@Composable
fun WeatherPlaceholder(modifier: GlanceModifier) {
    Box(modifier = modifier.background(ImageProvider(R.drawable.lanrilia_skeleton)), content = {})
}

private val widgetModifier
    get() = GlanceModifier.fillMaxSize()
        .background(ImageProvider(R.drawable.lanrilia_widget_background))
        .padding(12.dp)

/**
 * The avatar inside the small widget's panel, at the panel's bottom.
 */
@Composable
fun WeatherSmallAvatarContent(bitmap: Bitmap) {
    Image(
        provider = ImageProvider(bitmap),
        contentDescription = null,
        modifier = GlanceModifier.size(45.dp),
        contentScale = ContentScale.Fit,
    )
}

/**
 * The condition text followed by the night-day temperature range.
 */
internal class LargeDetailRowContent(
    private val weather: WidgetWeather,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "${weather.weather} ${weather.nightTemp}℃-${weather.dayTemp}℃",
            style = TextStyle(
                color = ColorProvider(R.color.lanrilia_content_text),
                fontSize = 12.sp,
            ),
        )
    }
}

/**
 * 1x1: icon and weather text over the avatar; tapping opens the city picker.
 */
@Composable
fun WeatherMini(weather: WidgetWeather, iconRes: Int, panelBitmap: Bitmap, cityPickerIntent: Intent) {
    Column(
        modifier = widgetModifier.clickable(actionStartActivity(cityPickerIntent)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (weather.city.isBlank()) {
            Row(verticalAlignment = Alignment.CenterVertically, content = WeatherSkeletonLargeRow)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                with(MediumWeatherRowContent(weather, iconRes)) { invoke() }
            }
        }
        Image(
            provider = ImageProvider(panelBitmap),
            contentDescription = null,
            modifier = GlanceModifier.size(24.dp),
        )
    }
}

/**
 * 1x1 without weather: the skeleton; tapping opens the app.
 */
@Composable
fun WeatherMiniUnavailable(routeIntent: Action) {
    Column(
        modifier = widgetModifier.clickable(routeIntent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, content = WeatherSkeletonSmallRow)
    }
}

/**
 * 2x1: weather text and range, the temperature, and the avatar on its panel.
 */
@Composable
fun WeatherSmall(data: WidgetWeather, iconId: Int, avatar: Bitmap, cityPickerIntent: Intent) {
    val context = LocalContext.current
    Row(
        modifier = widgetModifier.clickable(actionStartActivity(cityPickerIntent)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = GlanceModifier.defaultWeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            WeatherSmallColumnContent(iconId, context, data)
        }
        if (data.city.isBlank()) {
            WeatherPlaceholder(GlanceModifier.size(30.dp))
        } else {
            Text(
                text = data.temp,
                style = TextStyle(color = ColorProvider(R.color.lanrilia_primary), fontSize = 30.sp),
            )
        }
        Spacer(modifier = GlanceModifier.width(8.dp))
        Box(
            modifier = GlanceModifier.size(45.dp).background(ImageProvider(R.drawable.lanrilia_panel_pink)),
            contentAlignment = Alignment.BottomEnd,
        ) {
            WeatherSmallAvatarContent(avatar)
        }
    }
}

/**
 * 2x1 without weather: the dead-weather pictures; tapping opens the app.
 */
@Composable
fun WeatherSmallUnavailable(openApp: Action) {
    Column(
        modifier = widgetModifier.clickable(openApp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            with(DeadWeatherRowContent) { invoke() }
        }
    }
}

/**
 * 2x2: location, weather and range, temperature and avatar; [showSkeleton] shows the skeleton
 * in place of the values.
 */
@Composable
fun WeatherMedium(weather: WidgetWeather, iconRes: Int, bitmap: Bitmap, cityPickerIntent: Intent, showSkeleton: Boolean) {
    val context = LocalContext.current
    Column(modifier = widgetModifier.clickable(actionStartActivity(cityPickerIntent))) {
        if (showSkeleton) MediumSkeleton() else WeatherMediumColumnContent(weather, context, iconRes, bitmap)
    }
}

@Composable
private fun ColumnScope.MediumSkeleton() {
    Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        with(SkeletonRowContent2) { invoke() }
    }
    Spacer(modifier = GlanceModifier.defaultWeight())
    Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        with(SkeletonSmallRowContent) { invoke() }
    }
    Spacer(modifier = GlanceModifier.defaultWeight())
    WeatherSkeletonColumn()
}

/**
 * 2x2 without weather: the skeleton, or the dead-weather pictures; tapping opens the app.
 */
@Composable
fun WeatherMediumUnavailable(mainIntent: Action, showSkeleton: Boolean) {
    Column(modifier = widgetModifier.clickable(mainIntent)) {
        if (showSkeleton) {
            MediumSkeleton()
        } else {
            Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                with(DeadWeatherRowContent) { invoke() }
            }
        }
    }
}

/**
 * 4x1: icon, temperature, location and detail, and the avatar panel; [showSkeleton] shows the
 * skeleton in place of the values.
 */
@Composable
fun WeatherLarge(weather: WidgetWeather, iconRes: Int, bitmap: Bitmap, cityPickerIntent: Intent, showSkeleton: Boolean) {
    val context = LocalContext.current
    if (showSkeleton) {
        Column(modifier = widgetModifier.clickable(actionStartActivity(cityPickerIntent))) {
            WeatherSkeletonDetailContent()
        }
        return
    }
    Row(
        modifier = widgetModifier.clickable(actionStartActivity(cityPickerIntent)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        with(WeatherLargeRowContent(iconRes, context, bitmap, weather)) { invoke() }
    }
}

/**
 * 4x1 without weather: the skeleton, or the dead-weather pictures; tapping opens the app.
 */
@Composable
fun WeatherLargeUnavailable(routeIntent: Action, showSkeleton: Boolean) {
    Column(
        modifier = widgetModifier.clickable(routeIntent),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showSkeleton) {
            WeatherSkeletonDetailContent()
        } else {
            Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                with(DeadWeatherRowContent) { invoke() }
            }
        }
    }
}
