/*
 * Lays out a row with one small image at the start and a second image pushed to the trailing edge.
 * The second image is cropped to fill the row's height. No weather data is read, so the row always
 * renders the same.
 */
package weather.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import com.obvinor.mimikkoui.R

internal object DeadWeatherRowContent {
    @Composable
    operator fun RowScope.invoke() {
        Image(
            provider = ImageProvider(R.drawable.lanrilia_im_weather_small_dead),
            contentDescription = null,
        )
        // defaultWeight takes all remaining width, which pushes the next image to the end of the
        // row.
        Spacer(modifier = GlanceModifier.defaultWeight())
        // fillMaxHeight with Crop scales this image to the row height and trims any overflow
        // instead of leaving empty bands.
        Image(
            provider = ImageProvider(R.drawable.lanrilia_im_weather_small_dead1),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxHeight(),
            contentScale = ContentScale.Crop,
        )
    }
}
