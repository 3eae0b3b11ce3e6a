package com.obvinor.app.feature.lanrilia.ui.weather

import Ra.CityWeatherResponse
import We.ClientFactory
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.squareup.wire.GrpcClient
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherViewModelTest {

    private val server = MockWebServer().apply { protocols = listOf(Protocol.H2_PRIOR_KNOWLEDGE) }

    @After
    fun stop() = server.shutdown()

    /** A local gRPC server that answers the next call with one message frame holding [reply]. */
    private fun install(reply: ByteString, status: String = "0") {
        val frame = Buffer().writeByte(0).writeInt(reply.size).write(reply)
        server.enqueue(
            MockResponse()
                .setHeader("content-type", "application/grpc")
                .setBody(frame)
                .setTrailers(headersOf("grpc-status", status))
        )
        server.start()
        val http = OkHttpClient.Builder().protocols(listOf(Protocol.H2_PRIOR_KNOWLEDGE)).build()
        ClientFactory.install(GrpcClient.Builder().client(http).baseUrl(server.url("/")).build())
    }

    @Test
    fun updateWeatherHandsTheReplyToTheBlock() {
        // Field 1, string "sunny": kept as unknown bytes by the reply message.
        val reply = Buffer().writeByte(0x0a).writeByte(5).writeUtf8("sunny").readByteString()
        install(reply)
        val viewModel = WeatherViewModel(ApplicationProvider.getApplicationContext())
        val got = mutableListOf<CityWeatherResponse>()
        viewModel.updateWeather { got += it }
        val deadline = System.currentTimeMillis() + 5000
        while (got.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("/com.obvinor.app.api.lanrilia.weather.Weather/GetCityWeather", server.takeRequest().path)
        assertEquals(listOf(CityWeatherResponse(reply)), got)
    }

    @Test
    fun failedCallReachesNoBlock() {
        // 14 = UNAVAILABLE: the call fails, and the block hears nothing.
        install(ByteString.EMPTY, status = "14")
        val viewModel = WeatherViewModel(ApplicationProvider.getApplicationContext())
        val got = mutableListOf<CityWeatherResponse>()
        val job = Hc.CallHelper.execute(viewModel, viewModel.GetCityWeather(), Ra.CityWeatherRequest(), null) { got += it }
        val deadline = System.currentTimeMillis() + 5000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(job.isCompleted && !job.isCancelled)
        assertEquals(emptyList<CityWeatherResponse>(), got)
    }
}
