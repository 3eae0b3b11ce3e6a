package com.obvinor.feature.wallpaper

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.obvinor.feature.wallpaper.repo.entity.Type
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

    @Test
    fun aFailedRequestShowsTheServerMessageAndLeavesOnlyTheCollectionsTitle() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":500,"msg":"busy"}""")
        }
        val activity = Robolectric.buildActivity(WallpaperLibActivity::class.java, Intent(app, WallpaperLibActivity::class.java)).setup().get()
        // A request of an earlier test may still fail and toast; this one's message is among the toasts.
        assertTrue(waitFor { true.takeIf { ShadowToast.showedToast("[500]busy") } } == true)
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_index_list)!!
        assertEquals(listOf("全部专辑"), waitFor { titles(list).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun theCategoriesEntryOpensTheCategoriesAndACategoryItsCollections() {
        serve(
            // Only the first page holds rows: a later page (offset 1) is empty, as on the server.
            "/client/wallpaper/categories?isSpecial=false&offset=0&" to
                """{"code":200,"body":{"rows":[{"WallpaperCategoryId":"k1","Name":"Cats"}],"total":1}}""",
            "/client/wallpaper/collections?categoryId=k1&offset=0&" to
                """{"code":200,"body":{"rows":[{"WallpaperCollectionId":"c9","Name":"Kittens"}],"total":1}}"""
        )
        val activity = Robolectric.buildActivity(WallpaperLibActivity::class.java, Intent(app, WallpaperLibActivity::class.java)).setup().get()
        val index = activity.findViewById<RecyclerView>(R.id.wallpaper_index_list)!!
        waitFor { titles(index).takeIf { it.isNotEmpty() } }
        index.findViewById<android.view.View>(R.id.wallpaper_entry_album)!!.performClick()
        val categories = waitFor { activity.findViewById<RecyclerView>(R.id.wallpaper_category_list)?.takeIf { titles(it).isNotEmpty() } }!!
        assertEquals(listOf("Cats"), titles(categories))
        assertEquals(app.getString(R.string.wallpaper_title_categories), activity.title)
        categories.getChildAt(0).performClick()
        val collections = waitFor { activity.findViewById<RecyclerView>(R.id.wallpaper_collection_list)?.takeIf { titles(it).isNotEmpty() } }!!
        assertEquals(listOf("Kittens"), titles(collections))
        assertEquals("Cats", activity.title)
        collections.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperActivity::class.java.name, next.component!!.className)
        val args = WallpaperActivityArgs.fromBundle(next.extras!!)
        assertEquals(WallpaperActivityArgs("c9", "Kittens", null, Type.COLLECTION), args)
    }

    @Test
    fun aCollectionShowsItsWallpapersFromTheServer() {
        serve(
            "/client/wallpaper/wallpapers?collectionId=c9&offset=0&" to
                """{"code":200,"body":{"rows":[{"WallpaperId":"w1","Url":"http://localhost/1.jpg"},{"WallpaperId":"w2","Url":"http://localhost/2.jpg"}],"total":2}}"""
        )
        val intent = Intent(app, WallpaperActivity::class.java).putExtras(WallpaperActivityArgs("c9", "Kittens", null).toBundle())
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_list)!!
        assertEquals(2, waitFor { list.adapter?.itemCount?.takeIf { it > 0 } })
        assertTrue(server.takeRequest().path!!.startsWith("/client/wallpaper/wallpapers?collectionId=c9&offset=0&"))
    }

    @Test
    fun aTapOnAWallpaperOpensItsPreview() {
        serve(
            "/client/wallpaper/wallpapers?collectionId=c9&offset=0&" to
                """{"code":200,"body":{"rows":[{"WallpaperId":"w1","Url":"http://localhost/1.jpg"},{"WallpaperId":"w2","Url":"http://localhost/2.jpg"}],"total":2}}"""
        )
        val intent = Intent(app, WallpaperActivity::class.java).putExtras(WallpaperActivityArgs("c9", "Kittens", null).toBundle())
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_list)!!
        val second = waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 4000); list.getChildAt(1) }!!
        second.performClick()
        val pager = waitFor { activity.findViewById<ViewPager2>(R.id.wallpaper_preview_pager)?.takeIf { it.adapter?.itemCount == 2 } }!!
        assertEquals(1, pager.currentItem)
        assertTrue(activity.findViewById<android.view.View>(R.id.wallpaper_preview_button_use) != null)
    }

    @Test
    fun theSpecialEntryListsTheSpecialCategories() {
        serve(
            "/client/wallpaper/categories?isSpecial=true&offset=0&" to
                """{"code":200,"body":{"rows":[{"WallpaperCategoryId":"s1","Name":"Summer","IsSpecial":true}],"total":1}}"""
        )
        val activity = Robolectric.buildActivity(WallpaperLibActivity::class.java, Intent(app, WallpaperLibActivity::class.java)).setup().get()
        val index = activity.findViewById<RecyclerView>(R.id.wallpaper_index_list)!!
        waitFor { titles(index).takeIf { it.isNotEmpty() } }
        index.findViewById<android.view.View>(R.id.wallpaper_entry_subject)!!.performClick()
        val specials = waitFor { activity.findViewById<RecyclerView>(R.id.wallpaper_category_list)?.takeIf { titles(it).isNotEmpty() } }!!
        assertEquals(listOf("Summer"), titles(specials))
        assertEquals(app.getString(R.string.wallpaper_title_special), activity.title)
    }
}
