package com.obvinor.feature.story

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.story.repo.remote.entity.Story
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryActivityTest {

    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val requests = mutableListOf<String>()
    private val screens = mutableListOf<ActivityController<*>>()
    @Volatile
    private var unlockAnswer = """{"code":"200","data":{"id":2,"name":"Paid","unlocked":true}}"""

    @Before
    fun startServer() {
        Kotpref.init(app)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(requests) { requests += "${request.method} $path" }
                return MockResponse().setBody(
                    when {
                        path.startsWith("/client/stories?page=1&") ->
                            """{"code":"200","data":[{"id":7,"name":"Spring","totalChaptersCount":2,"unlockChaptersCount":1}],"page":1,"next":true,"total":2}"""
                        path.startsWith("/client/stories?page=2&") ->
                            """{"code":"200","data":[{"id":8,"name":"Summer"}],"page":2,"next":false,"total":2}"""
                        path.endsWith("/1/content") -> """{"code":"200","data":{"id":1,"content":"<p>Once upon a time</p>"}}"""
                        path.startsWith("/client/stories/7/chapters") ->
                            """{"code":"200","data":[{"id":1,"name":"Open","unlocked":true},{"id":2,"name":"Paid","coin":5},
                               {"id":3,"name":"Later","coin":1,"preChaptersList":[{"id":2,"name":"Paid"}]}],"page":1,"next":false,"total":3}"""
                        path.endsWith("/unlock") -> unlockAnswer
                        else -> """{"code":"404","message":"none"}"""
                    }
                )
            }
        }
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    @After
    fun stopServer() {
        // Closing the screens ends their view models' requests, which would otherwise answer in a later test.
        screens.forEach { it.pause().stop().destroy() }
        System.clearProperty("obvinor.api.base")
        server.shutdown()
        StoryActivity.needRefresh = false
    }

    private fun <T> waitFor(block: () -> T?): T? {
        for (i in 0 until 150) {
            ShadowLooper.idleMainLooper()
            block()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun rows(list: RecyclerView): List<android.view.View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun listsTheStoriesAndOpensTheChaptersOfOne() {
        val activity = Robolectric.buildActivity(StoryActivity::class.java, Intent(app, StoryActivity::class.java)).also { screens += it }.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.story_list)!!
        val row = waitFor { rows(list).firstOrNull() }!!
        assertEquals("Spring", row.findViewById<TextView>(R.id.story_title)!!.text.toString())
        assertEquals("1 / 2", row.findViewById<TextView>(R.id.story_unlock_state)!!.text.toString())
        // The first page says there is a next one: page 2 is asked for, and no page after it.
        // Until page 2 arrives, its row is a placeholder with no title.
        assertEquals("Summer", waitFor {
            rows(list).getOrNull(1)?.findViewById<TextView>(R.id.story_title)?.text?.toString()?.ifEmpty { null }
        })
        assertTrue(requests.none { it.contains("page=3") })

        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StoryChapterActivity::class.java.name, next.component!!.className)
        assertEquals(7, StoryChapterActivityArgs.fromBundle(next.extras!!).story.id)
    }

    private fun chapters(): Pair<StoryChapterActivity, List<android.view.View>> {
        val intent = Intent(app, StoryChapterActivity::class.java)
            .putExtras(StoryChapterActivityArgs(Story(7, "Spring")).toBundle())
        val activity = Robolectric.buildActivity(StoryChapterActivity::class.java, intent).also { screens += it }.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.story_chapter_list)!!
        return activity to waitFor { rows(list).takeIf { it.size == 3 } }!!
    }

    @Test
    fun anUnlockedChapterOpensTheBoardWithItsContent() {
        val (activity, rows) = chapters()
        rows[0].performClick()
        val board = waitFor { activity.supportFragmentManager.findFragmentByTag("storyboard") }!!
        val web = board.requireView().findViewById<android.webkit.WebView>(R.id.content)!!
        val loaded = waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data }!!
        assertTrue(loaded.contains("<p>Once upon a time</p>"))
    }

    @Test
    fun aLockedChapterWithLockedPreChaptersNamesThemAndIsNotUnlocked() {
        val (_, rows) = chapters()
        rows[2].performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("《Paid》"))
        assertTrue(requests.none { it.endsWith("/unlock") })
    }

    @Test
    fun unlockingAChapterWithCoinsAsksTheServerAndMarksTheStoriesForRefresh() {
        val (_, rows) = chapters()
        rows[1].performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { StoryActivity.needRefresh.takeIf { it } } == true)
        assertTrue(requests.contains("POST /client/stories/chapters/2/unlock"))
    }

    @Test
    fun aRefusedUnlockShowsTheServersMessageAndOpensNothing() {
        unlockAnswer = """{"code":"403","message":"not enough coins"}"""
        val (activity, rows) = chapters()
        rows[1].performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Work of an earlier test may still ask this server and toast its answer; the message is among the toasts.
        assertTrue(waitFor { true.takeIf { ShadowToast.showedToast("not enough coins") } } == true)
        assertEquals(false, StoryActivity.needRefresh)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("storyboard"))
    }
}
