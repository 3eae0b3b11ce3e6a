package com.obvinor.feature.aibo

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.chibatching.kotpref.Kotpref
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

    @Test
    fun opensOnTheBoardPageUnderTheFourTabs() {
        val controller = Robolectric.buildActivity(AiboActivity::class.java, Intent(app, AiboActivity::class.java)).setup()
        val activity = controller.get()
        // The pager makes its pages once it is laid out.
        repeat(3) {
            activity.window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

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
}
