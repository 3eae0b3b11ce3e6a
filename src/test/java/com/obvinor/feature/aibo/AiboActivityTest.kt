package com.obvinor.feature.aibo

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import account.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson
import com.obvinor.feature.user.repo.response.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.google.android.material.tabs.TabLayout
import com.obvinor.feature.aibo.ui.board.AiboBoardFragment
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Collections

/** The desktop assistant's screen, opened the way home's aibo entry opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(app)
        TestWorkManager.start(app)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        TestWorkManager.forget()
        runCatching { PersonaDataSource.getDatabase().close() }
    }

    // The pager makes its pages once it is laid out.
    private fun layOut(activity: AiboActivity) = activity.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun opensOnTheBoardPageUnderTheFourTabs() {
        val controller = Robolectric.buildActivity(AiboActivity::class.java, Intent(app, AiboActivity::class.java)).setup()
        val activity = controller.get()
        repeat(3) { layOut(activity) }

        assertEquals(app.getString(R.string.aibo_title_index), activity.title.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.aibo_index_tab)!!
        val titles = app.resources.getStringArray(R.array.aibo_fragment_titles).take(4)
        assertEquals(titles, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.aibo_index_pager)!!.currentItem)
        val board = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AiboBoardFragment>().firstOrNull()
        assertNotNull(board?.view?.findViewById(R.id.aibo_stage_button))
        controller.pause().stop().destroy()
    }

    @Test
    fun theCurrentAndDutyTabsListEachServerRowOnce() {
        val server = MockWebServer()
        val asked = Collections.synchronizedList(mutableListOf<String>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(when {
                request.path!!.startsWith("/client/assist/list") -> """{"code":200,"body":{"rows":[
                    {"code":"miruku","ServantName":"Miruku"},{"code":"rin","ServantName":"Rin"}],"total":2}}""".also { asked += request.path!! }
                request.path!!.contains("type=2") -> """{"code":"200","data":[{"id":1,"code":"a1","fileName":"Summer"},
                    {"id":2,"code":"a2","fileName":"Winter"},{"id":3,"code":"a3","fileName":"Sea"}],"page":1,"next":false,"total":3}"""
                else -> """{"code":"200","data":[],"page":1,"next":false,"total":0}"""
            })
        }
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
        Kotpref.gson = Gson()
        AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
        try {
            val controller = Robolectric.buildActivity(AiboActivity::class.java, Intent(app, AiboActivity::class.java)).setup()
            val activity = controller.get()
            val pager = activity.findViewById<ViewPager2>(R.id.aibo_index_pager)!!
            fun rows(list: Int) = activity.findViewById<RecyclerView>(list)!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } to rv.adapter?.itemCount }
            repeat(3) { layOut(activity) }
            pager.setCurrentItem(1, false)
            repeat(40) { layOut(activity); Thread.sleep(20) }
            val assistants = rows(R.id.aibo_list)
            assertEquals(listOf("Miruku", "Rin"), assistants.first.map { it.findViewById<TextView>(R.id.aibo_item_name)!!.text.toString() })
            assertEquals(listOf(2, 1), listOf(assistants.second, asked.size))
            activity.findViewById<ViewPager2>(R.id.aibo_current_pager)!!.setCurrentItem(1, false)
            repeat(20) { layOut(activity); Thread.sleep(20) }
            assertEquals(3 to 3, rows(R.id.aibo_appearance_list).let { it.first.size to it.second })
            pager.setCurrentItem(2, false)
            repeat(5) { layOut(activity) }
            // The four parts of the day: the rows that fit the small test screen show.
            assertEquals(4 to true, rows(R.id.aibo_duty_list).let { it.second to it.first.isNotEmpty() })
            controller.pause().stop().destroy()
        } finally {
            AppPreferences.currentUser = null
            System.clearProperty("obvinor.api.base")
            server.shutdown()
        }
    }
}
