package com.obvinor.feature.aid

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.chibatching.kotpref.Kotpref
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AidActivityTest {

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

    private fun serve(types: String, answer: String = "Tap.") {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                when {
                    !request.path!!.contains("offset=0") -> """{"code":200,"body":{"rows":[],"total":1}}"""
                    request.path!!.startsWith("/client/help/types") -> types
                    request.path!!.startsWith("/client/help/entries") ->
                        """{"code":200,"body":{"rows":[{"Question":"How to sign in?","Answer":"$answer"}],"total":1}}"""
                    else -> """{"code":200,"body":{"Value":{"Question":"Start"}}}"""
                }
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

    private fun rowTexts(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.aid_title)!!.text.toString()
        }
    }

    @Test
    fun showsTheHelpTypesAndCommonQuestionsFromTheServer() {
        serve("""{"code":200,"body":{"rows":[{"HelpEntryTypeId":"t1","HelpEntryTypeName":"Account"}],"total":1}}""")
        val activity = Robolectric.buildActivity(AidActivity::class.java, Intent(app, AidActivity::class.java)).setup().get()
        val types = activity.findViewById<RecyclerView>(R.id.aid_category_list)!!
        val common = activity.findViewById<RecyclerView>(R.id.aid_common_list)!!
        assertEquals(listOf("Account"), waitFor { rowTexts(types).takeIf { it.isNotEmpty() } })
        assertEquals(listOf("How to sign in?"), waitFor { rowTexts(common).takeIf { it.isNotEmpty() } })
        assertEquals(app.getString(R.string.aid_title_index), activity.title)
    }

    @Test
    fun aFailedRequestShowsTheServerMessageAndLeavesItsListEmpty() {
        serve("""{"code":500,"msg":"busy"}""")
        val activity = Robolectric.buildActivity(AidActivity::class.java, Intent(app, AidActivity::class.java)).setup().get()
        assertEquals("[500]busy", waitFor { ShadowToast.getTextOfLatestToast() })
        val common = activity.findViewById<RecyclerView>(R.id.aid_common_list)!!
        waitFor { rowTexts(common).takeIf { it.isNotEmpty() } }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.aid_category_list)!!.adapter!!.itemCount)
    }

    @Test
    fun opensATypeFromTheCategoriesAndThenTheAnswerOfItsQuestion() {
        serve("""{"code":200,"body":{"rows":[{"HelpEntryTypeId":"t1","HelpEntryTypeName":"Account"}],"total":1}}""")
        val activity = Robolectric.buildActivity(AidActivity::class.java, Intent(app, AidActivity::class.java)).setup().get()
        shadowOf(activity).clickMenuItem(R.id.aid_nav_category)
        val rows = { activity.findViewById<RecyclerView>(R.id.aid_category_list)!!.let { l -> rowTexts(l).takeIf { it.isNotEmpty() }?.let { l } } }
        assertEquals(listOf("Account"), rowTexts(waitFor(rows)!!))
        assertEquals(app.getString(R.string.aid_title_category), activity.title)
        waitFor(rows)!!.getChildAt(0).performClick()
        val entries = waitFor { activity.findViewById<RecyclerView>(R.id.aid_list)?.let { l -> l.takeIf { rowTexts(it).isNotEmpty() } } }!!
        assertEquals("Account", activity.title)
        assertEquals(listOf("How to sign in?"), rowTexts(entries))
        assertTrue(server.requestsSeen().first { it.contains("typeId") }.startsWith("/client/help/entries?typeId=t1&offset=0&"))
        entries.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("How to sign in?", activity.findViewById<TextView>(R.id.aid_title)!!.text.toString())
    }

    @Test
    fun theAnswerPageKeepsWhatFollowsAHashOrPercentSign() {
        val answer = "<b style='color:#ff0000'>Red</b> is 100% red."
        serve("""{"code":200,"body":{"rows":[{"HelpEntryTypeId":"t1","HelpEntryTypeName":"Account"}],"total":1}}""", answer)
        val activity = Robolectric.buildActivity(AidActivity::class.java, Intent(app, AidActivity::class.java)).setup().get()
        shadowOf(activity).clickMenuItem(R.id.aid_nav_category)
        waitFor { activity.findViewById<RecyclerView>(R.id.aid_category_list)!!.takeIf { rowTexts(it).isNotEmpty() } }!!.getChildAt(0).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.aid_list)?.takeIf { rowTexts(it).isNotEmpty() } }!!.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val page = shadowOf(activity.findViewById<WebView>(R.id.aid_detail)!!).lastLoadDataWithBaseURL!!
        assertTrue(page.data.endsWith("<body>$answer</body></html>"))
    }

    private val seen = java.util.concurrent.CopyOnWriteArrayList<String>()
    private fun MockWebServer.requestsSeen(): List<String> {
        while (true) seen += (takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) ?: break).path!!
        return seen
    }
}
