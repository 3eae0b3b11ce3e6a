package com.obvinor.mimikkoui.commercial

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obvinor.mimikkoui.commercial.repo.mall.MallRepo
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

/**
 * The splash banners come from the app's server; here a server on this machine stands in for it,
 * reached through the `obvinor.api.base` setting.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MallRepoTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: SplashBannerServer

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        server = SplashBannerServer()
    }

    @After
    fun tearDown() {
        server.close()
        Dispatchers.resetMain()
    }

    @Test
    fun splashBannersLoadAtMostOnceADay() = runBlocking {
        val repo = MallRepo()
        val first = repo.loadSplashBanners(app)
        assertEquals(listOf("春季"), first.map { it.title })
        assertTrue(repo.loadSplashBanners(app).isEmpty())
        assertEquals(1, server.requests)
    }

    @Test
    fun unreachableServerGivesNoBannersAndRetriesNextTime() = runBlocking {
        server.close()
        val repo = MallRepo()
        assertTrue(repo.loadSplashBanners(app).isEmpty())
        server = SplashBannerServer("{}")
        assertTrue(MallRepo().loadSplashBanners(app).isEmpty())
        assertEquals(1, server.requests)
    }
}
