package com.obvinor.feature.aibo.ui.record

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.aibo.R
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.mimikkoui.ui.home.HomeUiFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * HomeActivity refuses to start without the release signature, so the home page whose record
 * entry opens the page is shown in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class AiboActionRecordFragmentTest {

    class Host : FragmentActivity(), View.OnClickListener {
        override fun onClick(v: View) {}
    }

    private val controller = Robolectric.buildActivity(Host::class.java)

    @Before
    fun setUp() {
        Kotpref.init(ApplicationProvider.getApplicationContext<Application>())
        PersonaDataSource.getDatabase().openHelper.writableDatabase.run {
            execSQL("DELETE FROM action_records")
            execSQL("INSERT INTO action_records (subject, `group`, doc, time) VALUES ('miruku2', 'morning', 'Good morning', 1000)")
            execSQL("INSERT INTO action_records (subject, `group`, doc, time) VALUES ('miruku2', 'touch', 'Hey!', 2000)")
            execSQL("INSERT INTO action_records (subject, `group`, doc, time) VALUES ('other', 'touch', 'Not mine', 3000)")
        }
    }

    @After
    fun tearDown() {
        controller.destroy()
        runCatching { PersonaDataSource.getDatabase().close() }
    }

    @Test
    fun homeRecordEntryShowsTheDutyPersonasLinesLatestFirst() {
        val host = controller.setup().get()
        val home = HomeUiFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.requireView().findViewById<View>(com.obvinor.mimikkoui.R.id.entry_aibo_action_record)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = home.childFragmentManager.fragments.single() as AiboActionRecordFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.list)!!
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)

        assertEquals(2, list.childCount)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Hey!", "Good morning"), rows.map { it.findViewById<TextView>(R.id.title)!!.text.toString() })
        assertEquals("miruku2 · touch", rows[0].findViewById<TextView>(R.id.description)!!.text.toString())
    }
}
