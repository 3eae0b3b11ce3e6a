package weather.view

import We.ClientFactory
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.RemoteViewsRoot
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import com.obvinor.app.feature.lanrilia.api.WidgetWeather
import com.obvinor.feature.aibo.TestWorkManager
import com.obvinor.mimikkoui.MainActivity
import com.squareup.wire.GrpcClient
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import lanrilia.WeatherStatus
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class WeatherWidgetReceiverTest {

    @get:Rule
    val compose = createEmptyComposeRule()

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

    private val server = MockWebServer().apply { protocols = listOf(Protocol.H2_PRIOR_KNOWLEDGE) }
    private val widgets = AppWidgetManager.getInstance(context)

    @Before
    fun start() {
        // WorkManager runs work at once only in the app's default process.
        context.applicationInfo.processName = Application.getProcessName()
        TestWorkManager.start(context)
    }

    @After
    fun stop() {
        WorkManager.getInstance(context).cancelAllWork()
        TestWorkManager.forget()
        server.shutdown()
    }

    /** A local weather server: each call gets the weather of the city it asks for (杭州 for none). */
    private fun serveWeather() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val city = WidgetWeather.parseFrom(request.body.readByteArray().drop(5).toByteArray()).city
                val reply = weather.copyFor(city.ifBlank { "杭州" }).toByteArray()
                return MockResponse()
                    .setHeader("content-type", "application/grpc")
                    .setBody(Buffer().writeByte(0).writeInt(reply.size).write(reply))
                    .setTrailers(headersOf("grpc-status", "0"))
            }
        }
        install(server.url("/"))
    }

    private fun WidgetWeather.copyFor(city: String) = WidgetWeather(city, weather, icon, temp, dayTemp, nightTemp)

    private fun install(url: HttpUrl) {
        val http = OkHttpClient.Builder().protocols(listOf(Protocol.H2_PRIOR_KNOWLEDGE)).build()
        ClientFactory.install(GrpcClient.Builder().client(http).baseUrl(url).minMessageToCompress(Long.MAX_VALUE).build())
    }

    /**
     * Puts widget [id] of [receiver] on the home screen, which sends it its first update. Robolectric
     * hands an explicit broadcast also to every receiver whose filter takes it; a data address, which
     * no widget's filter takes, keeps it to its component, as on a device.
     */
    private fun addWidget(id: Int, receiver: Class<*>) {
        val provider = ComponentName(context, receiver)
        shadowOf(widgets).addBoundWidget(id, AppWidgetProviderInfo().apply { this.provider = provider })
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.parse("appwidget:$id"))
                .setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
    }

    private fun drawn(id: Int): View? = shadowOf(widgets).getViewFor(id)

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError(what)
    }

    /** Taps widget [id] and hands back the intent the tap starts. */
    private fun tap(id: Int): Intent {
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(drawn(id)!!)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return shadowOf(context as Application).nextStartedActivity
    }

    private fun state(id: Int): WeatherInfo = runBlocking {
        getAppWidgetState(context, WeatherCacheLoader, GlanceAppWidgetManager(context).getGlanceIdBy(id))
    }

    @Test
    fun updateThroughEachReceiverDrawsTheServersWeather() {
        serveWeather()
        val receivers = listOf(WeatherMiniWidgetReceiver::class.java, WeatherSmallWidgetReceiver::class.java,
            WeatherMediumWidgetReceiver::class.java, WeatherLargeWidgetReceiver::class.java)
        receivers.forEachIndexed { i, receiver -> addWidget(i + 1, receiver) }
        for (id in 1..4) await("widget $id shows no weather") { texts(drawn(id)).any { "晴" in it } }
    }

    @Test
    fun tapOpensTheCityPickerWhosePickShowsThatCitysWeather() {
        serveWeather()
        addWidget(7, WeatherMediumWidgetReceiver::class.java)
        await("no weather drawn") { "杭州" in texts(drawn(7)) }

        val picker = tap(7)
        assertEquals(LanriliaCityPickerActivity::class.java.name, context.packageManager.resolveActivity(picker, 0)?.activityInfo?.name)
        ActivityScenario.launch<LanriliaCityPickerActivity>(picker)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("北京"))
        compose.onNodeWithText("北京").performClick()

        await("picked city not drawn") { "北京" in texts(drawn(7)) }
        assertTrue(texts(drawn(7)).contains("晴"))
    }

    @Test
    fun refusedServerLeavesTheFailedStateWhoseTapOpensTheAppsStart() {
        install(server.url("/").also { server.shutdown() })
        addWidget(9, WeatherSmallWidgetReceiver::class.java)
        await("no failed state") { state(9).status == WeatherStatus.FAILED }
        await("nothing drawn") { drawn(9) != null }

        val home = tap(9)
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(home, 0)?.activityInfo?.name)
    }

    @Test
    fun weatherShowsOnlyForLoadedStatus() {
        val loaded = texts(WeatherInfo(weather, status = WeatherStatus.SUCCESS)) { WeatherSmallWidget().Content() }
        assertTrue(loaded.toString(), loaded.containsAll(listOf("晴", "12℃-20℃", "18℃")))

        val cached = texts(WeatherInfo(weather, status = WeatherStatus.CACHED)) { WeatherMediumWidget().Content() }
        assertTrue(cached.toString(), cached.containsAll(listOf("杭州", "晴", "18℃")))

        val failed = texts(WeatherInfo(weather, status = WeatherStatus.FAILED)) { WeatherLargeWidget().Content() }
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
