package com.obvinor.mimikkoui.commercial

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obvinor.mimikkoui.commercial.repo.mall.MallRepo
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * The splash banners come from the app's server; here a server on this machine stands in for it,
 * reached through the `obvinor.api.base` setting.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MallRepoTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: HttpServer
    private var requests = 0

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/client/v3/mall/banners/splash") { exchange ->
            requests++
            val body = """{"code":0,"data":[{"id":"1","title":"春季","imageUrl":"http://127.0.0.1/a.png","path":"shop/1"}]}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("obvinor.api.base", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("obvinor.api.base")
        Dispatchers.resetMain()
    }

    @Test
    fun splashBannersLoadAtMostOnceADay() = runBlocking {
        val repo = MallRepo()
        val first = repo.loadSplashBanners(app)
        assertEquals(listOf("春季"), first.map { it.title })
        assertTrue(repo.loadSplashBanners(app).isEmpty())
        assertEquals(1, requests)
    }

    @Test
    fun unreachableServerGivesNoBannersAndRetriesNextTime() = runBlocking {
        server.stop(0)
        val repo = MallRepo()
        assertTrue(repo.loadSplashBanners(app).isEmpty())
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/client/v3/mall/banners/splash") { exchange ->
                requests++
                exchange.sendResponseHeaders(200, 2)
                exchange.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        System.setProperty("obvinor.api.base", "http://127.0.0.1:${server.address.port}/")
        assertTrue(MallRepo().loadSplashBanners(app).isEmpty())
        assertEquals(1, requests)
    }
}
