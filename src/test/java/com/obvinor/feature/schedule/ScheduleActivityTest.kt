package com.obvinor.feature.schedule

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.ScreenProbe
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.ScheduleService as ScheduleStore

/** The schedule screen (the home's schedule destination) with its index page, and the edit screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // Room refuses the main thread: the store is used from a worker.
    private fun <T> io(block: suspend () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking { block() } } }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    @Test
    fun theIndexPageListsTheStoredSchedules() {
        val schedule = Schedule.fromTypeTpl(app, ScheduleTypeTmpl.Custom).apply { doc = "Water the plants" }
        io { ScheduleStore.getInstance(app).save(schedule) }
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java)).setup().get()
        assertTrue(ScreenProbe.waitForTexts(activity.window.decorView, "Water the plants").contains("Water the plants"))
        io { ScheduleStore.getInstance(app).delete(schedule) }
    }

    @Test
    fun theEditScreenShowsTheScheduleItIsGiven() {
        val intent = Intent(app, ScheduleEditActivity::class.java)
            .putExtra(ScheduleEditActivity.SCHEDULE_EXTRA, Schedule.fromTypeTpl(app, ScheduleTypeTmpl.GoodMorning))
        val activity = Robolectric.buildActivity(ScheduleEditActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.schedule_type_title_good_morning), activity.findViewById<TextView>(R.id.schedule_edit_title)!!.text.toString())
        assertEquals("08:00", activity.findViewById<TextView>(R.id.schedule_edit_time)!!.text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.schedule_edit_fragment) is com.obvinor.feature.schedule.ui.edit.ScheduleEditFragment)
    }
}
