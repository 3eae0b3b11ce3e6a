package com.obvinor.feature.bangumi

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.google.android.material.tabs.TabLayout
import com.obvinor.feature.ScreenProbe
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule
import com.obvinor.feature.bangumi.repo.provider.BangumiProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.BangumiService

/** The bangumi search screen with its pages, the followed list, and the provider that drops reminders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BangumiSearchActivityTest {

    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store by lazy { BangumiService(app) }

    @Before
    fun startServer() {
        Kotpref.init(app)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when {
                    request.path!!.startsWith("/client/bangumi/hotkeywords") ->
                        """{"code":200,"body":{"rows":[{"HotKeywordId":"h1","HotKeywordName":"Mushi"}],"total":1}}"""
                    request.path!!.startsWith("/client/bangumi/search?keyword=Frieren&offset=0&") ->
                        """{"code":200,"body":{"rows":[{"id":"b9","title":"Frieren S2","episode":"3"}],"total":1}}"""
                    else -> """{"code":200,"body":{"rows":[],"total":0}}"""
                }
            )
        }
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
        // Room refuses the main thread: the store is used from a worker.
        io { store.deleteBangumis("b1", "b9"); store.deleteSchedules("b1"); store.refresh() }
    }

    @After
    fun stopServer() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    private fun <T> io(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    @Test
    fun aSubmittedQueryShowsTheResultsAndIsKeptInTheHistory() {
        val activity = Robolectric.buildActivity(
            BangumiSearchActivity::class.java, Intent(app, BangumiSearchActivity::class.java)
        ).setup().get()
        val root = activity.window.decorView
        assertTrue(ScreenProbe.waitForTexts(root, "Mushi").contains("Mushi"))
        activity.findViewById<SearchView>(R.id.bangumi_search_field)!!.setQuery("Frieren", true)
        assertTrue(ScreenProbe.waitForTexts(root, "Frieren S2").contains("Frieren S2"))
        activity.onBackPressedDispatcher.onBackPressed()
        val history = ScreenProbe.waitFor {
            activity.findViewById<RecyclerView>(R.id.bangumi_recommend_history)?.let { ScreenProbe.texts(it) }?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Frieren"), history)
    }

    @Test
    fun theFollowTabListsTheFollowedBangumi() {
        io { store.saveBangumi(Bangumi("b1").apply { title = "Mushishi"; weekday = 2; isFollowed = true }) }
        val activity = Robolectric.buildActivity(BangumiActivity::class.java, Intent(app, BangumiActivity::class.java)).setup().get()
        activity.findViewById<TabLayout>(R.id.tab_bangumi)!!.getTabAt(1)!!.select()
        assertTrue(ScreenProbe.waitForTexts(activity.window.decorView, "Mushishi").contains("Mushishi"))
    }

    @Test
    fun removingItsScheduleThroughTheProviderUnfollowsTheBangumi() {
        io {
            store.saveBangumi(Bangumi("b1").apply { isFollowed = true })
            store.saveSchedule(BangumiSchedule("b1", 7))
        }
        val extras = Bundle().apply { putIntArray(BangumiProvider.scheduleIdsKey, intArrayOf(7)) }
        app.contentResolver.call(Uri.parse("content://com.obvinor.mimikkoui.bangumi"), BangumiProvider.removeSchedulesMethod, null, extras)
        assertEquals(true, ScreenProbe.waitFor { io { store.followedBangumis().isEmpty() && store.getSchedules("b1").isEmpty() }.takeIf { it } })
    }
}
