package com.obvinor.feature.wallpaper

import android.app.Application
import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.ScreenProbe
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperSearchActivityTest {

    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() {
        Kotpref.init(app)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when {
                    request.path!!.startsWith("/client/wallpaper/hotkeywords") ->
                        """{"code":200,"body":{"rows":[{"HotKeywordId":"h1","HotKeywordName":"Cats"}],"total":1}}"""
                    request.path!!.startsWith("/client/wallpaper/collections/search?keywords=Cats&offset=0&") ->
                        """{"code":200,"body":{"rows":[{"WallpaperCollectionId":"c1","Name":"Kittens"}],"total":1}}"""
                    else -> """{"code":200,"body":{"rows":[],"total":0}}"""
                }
            )
        }
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    @Test
    fun aHotKeywordSearchesShowsTheResultsAndIsKeptInTheHistory() {
        val activity = Robolectric.buildActivity(
            WallpaperSearchActivity::class.java, Intent(app, WallpaperSearchActivity::class.java)
        ).setup().get()
        val root = activity.window.decorView
        assertTrue(ScreenProbe.waitForTexts(root, "Cats").contains("Cats"))
        ScreenProbe.clickRow(root, "Cats")
        // The search page lists the server's collections for the keyword, which fills the field.
        assertTrue(ScreenProbe.waitForTexts(root, "Kittens").contains("Kittens"))
        assertEquals(R.id.wallpaper_search, Navigation.findNavController(activity, R.id.wallpaper_search_nav_host_fragment).currentDestination?.id)
        assertEquals("Cats", activity.findViewById<SearchView>(R.id.wallpaper_search_field)!!.query.toString())
        // Back on the recommend page the keyword stands in the history under its title.
        activity.onBackPressedDispatcher.onBackPressed()
        val history = ScreenProbe.waitFor {
            activity.findViewById<RecyclerView>(R.id.wallpaper_recommend_history)?.let { ScreenProbe.texts(it) }?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Cats"), history)
    }
}
