package com.obvinor.feature.bangumi

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BangumiActivityTest {

    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1

    @Before
    fun startServer() {
        Kotpref.init(app)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path!!.startsWith("/client/bangumi/index")) """{"code":200,"body":{"rows":[{"id":"b1",
                    "title":"Frieren","weekday":$today,"playtime":"22:00","episode":"3","status":0}],"total":1}}"""
                else """{"code":200,"body":{"rows":[],"total":0}}"""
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

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theScreenShowsTheWeekIndexAndTodaysShowsWithTheirEpisode() {
        val activity = Robolectric.buildActivity(
            BangumiActivity::class.java, Intent(app, BangumiActivity::class.java)
        ).setup().get()
        val root = activity.window.decorView
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            root.measure(0, 0); root.layout(0, 0, 1080, 1920)
            shown = texts(root)
            if (shown.containsAll(listOf("周一", "更新至第3话"))) break
            Thread.sleep(20)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("周日", "周一", "周六", "Frieren", "更新至第3话")))
    }

    @Test
    fun theIndexTabOffersTheSearchAction() {
        val activity = Robolectric.buildActivity(
            BangumiActivity::class.java, Intent(app, BangumiActivity::class.java)
        ).setup().get()
        ShadowLooper.idleMainLooper()

        assertNotNull(activity.binding.actionBar.menu.findItem(R.id.bangumi_menu_item_search))
    }
}
