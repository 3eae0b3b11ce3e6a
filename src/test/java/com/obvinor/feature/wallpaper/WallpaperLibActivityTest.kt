package com.obvinor.feature.wallpaper

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperLibActivityTest {

    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() {
        Kotpref.init(app)
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    private fun serve(vararg replies: Pair<String, String>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                replies.firstOrNull { request.path!!.startsWith(it.first) }?.second
                    ?: """{"code":200,"body":{"rows":[],"total":0}}"""
            )
        }
    }

    private fun <T> waitFor(block: () -> T?): T? {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            block()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.wallpaper_title)?.text?.toString()
        }
    }

    @Test
    fun theLibraryShowsTheCollectionsAndCategoriesFromTheServer() {
        serve(
            "/client/wallpaper/collections" to
                """{"code":200,"body":{"rows":[{"WallpaperCollectionId":"c1","Name":"Sea","Index":1},{"WallpaperCollectionId":"c2","Name":"Sky\nline","Index":5}],"total":2}}""",
            "/client/wallpaper/categories?isSpecial=false" to
                """{"code":200,"body":{"rows":[{"WallpaperCategoryId":"k1","Name":"Cats"},{"WallpaperCategoryId":"k2","Name":"Hidden","Blocked":true}],"total":2}}"""
        )
        val activity = Robolectric.buildActivity(WallpaperLibActivity::class.java, Intent(app, WallpaperLibActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_index_list)!!
        // Collections come highest index first; a blocked category is left out.
        assertEquals(
            listOf("全部专辑", "Sky line", "Sea", "专辑列表", "Cats"),
            waitFor { titles(list).takeIf { it.size >= 5 } }
        )
        assertEquals(app.getString(R.string.wallpaper_title_lib), activity.title)
    }
}
