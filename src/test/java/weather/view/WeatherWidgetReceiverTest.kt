package weather.view

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.core.CorruptionException
import androidx.glance.Applier
import androidx.glance.Emittable
import androidx.glance.EmittableWithChildren
import androidx.glance.EmittableWithText
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.RemoteViewsRoot
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import lanrilia.WeatherStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class WeatherWidgetReceiverTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val weather = WidgetWeather(city = "杭州", weather = "晴", icon = "sunny", temp = "18℃", dayTemp = "20", nightTemp = "12")

    /** The texts a widget's content shows for the state [info]. */
    private fun texts(info: WeatherInfo, content: @Composable () -> Unit): List<String> {
        val root = RemoteViewsRoot(maxDepth = 20)
        val composition = Composition(Applier(root), Recomposer(EmptyCoroutineContext))
        composition.setContent {
            CompositionLocalProvider(
                LocalContext provides context,
                LocalGlanceId provides AppWidgetId(7),
                LocalState provides info,
                LocalSize provides DpSize(250.dp, 110.dp),
            ) { content() }
        }
        return texts(root).also { composition.dispose() }
    }

    private fun texts(e: Emittable): List<String> =
        listOfNotNull((e as? EmittableWithText)?.text) +
            ((e as? EmittableWithChildren)?.children?.flatMap { texts(it) } ?: emptyList())

    @Test
    fun updateBroadcastStartsTheWidgetSession() {
        WorkManager.initialize(context, Configuration.Builder().build())
        val receiver = ComponentName(context, WeatherSmallWidgetReceiver::class.java)
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(7, AppWidgetProviderInfo().apply { provider = receiver })

        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(receiver)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7))
        )
        var sessions = emptyList<Any>()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            sessions = WorkManager.getInstance(context).getWorkInfosForUniqueWork("appWidget-7").get()
            if (sessions.isNotEmpty()) return
            Thread.sleep(50)
        }
        assertTrue("no Glance session for the widget", sessions.isNotEmpty())
    }

    @Test
    fun weatherShowsOnlyForLoadedStatus() {
        val loaded = texts(WeatherInfo(weather, status = WeatherStatus.SUCCESS)) { WeatherSmallWidget().Content() }
        assertTrue(loaded.toString(), loaded.containsAll(listOf("晴", "12℃-20℃", "18℃")))

        val cached = texts(WeatherInfo(weather, status = WeatherStatus.CACHED)) { WeatherMediumWidget().Content() }
        assertTrue(cached.toString(), cached.containsAll(listOf("杭州", "晴", "18℃")))

        val failed = texts(WeatherInfo(weather, status = WeatherStatus.FAILED)) { WeatherWidgetReceiver().Content() }
        assertFalse(failed.toString(), failed.any { "晴" in it || "18℃" in it })
        val none = texts(WeatherInfo(weather)) { WeatherSmallWidget().Content() }
        assertFalse(none.toString(), none.any { "晴" in it || "18℃" in it })
    }

    @Test
    fun blankCityAsksForACity() {
        val shown = texts(WeatherInfo(WidgetWeather(), status = WeatherStatus.SUCCESS)) { WeatherMediumWidget().Content() }
        assertTrue(shown.toString(), context.getString(com.obvinor.mimikkoui.R.string.lanrilia_city_picker_tip) in shown)
    }

    @Test
    fun stateFileRoundTripsAndBrokenBytesAreCorruption() = runBlocking {
        val info = WeatherInfo(WidgetWeather(city = "北京", weather = "雪", temp = "-3℃"), status = WeatherStatus.CACHED)
        val out = ByteArrayOutputStream()
        WeatherInfoSerializer.writeTo(info, out)
        val read = WeatherInfoSerializer.readFrom(ByteArrayInputStream(out.toByteArray()))
        assertEquals(listOf("北京", "雪", "-3℃"), listOf(read.weather.city, read.weather.weather, read.weather.temp))
        assertEquals(WeatherStatus.CACHED, read.status)

        val broken = try {
            WeatherInfoSerializer.readFrom(ByteArrayInputStream(byteArrayOf(0x0a, 0x7f, 0x01)))
            false
        } catch (e: CorruptionException) {
            true
        }
        assertTrue(broken)
    }
}
