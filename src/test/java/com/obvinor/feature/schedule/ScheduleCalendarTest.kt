package com.obvinor.feature.schedule

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.ScreenProbe
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import com.obvinor.lib.megami.widget.calendar.CalendarView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import service.ScheduleService as ScheduleStore

/** The schedule screen's calendar page, opened from its menu, with the task page of the picked day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleCalendarTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stored = ArrayList<Schedule>()

    @Before
    fun setUp() {
        Kotpref.init(app)
    }

    // Room refuses the main thread: the store is used from a worker.
    private fun <T> io(block: suspend () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking { block() } } }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    private fun store(doc: String, day: Calendar) {
        val schedule = Schedule.fromTypeTpl(app, ScheduleTypeTmpl.Custom).apply {
            this.doc = doc
            repeat = false
            repeatRule = 0
            fireTime = day.timeInMillis
        }
        io { ScheduleStore.getInstance(app).save(schedule) }
        stored += schedule
    }

    private fun openCalendar(): ScheduleActivity {
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java)).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_calender)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @After
    fun tearDown() {
        stored.forEach { s -> io { ScheduleStore.getInstance(app).delete(s) } }
    }

    @Test
    fun theCalendarShowsTheMonthAndTodaysSchedules() {
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 0) }
        store("Water the plants", today)
        val activity = openCalendar()
        val month = SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(today.time)
        val lastDay = today.getActualMaximum(Calendar.DAY_OF_MONTH).toString()
        val shown = ScreenProbe.waitForTexts(activity.window.decorView, month, lastDay, "Water the plants")
        assertTrue(shown.toString(), shown.containsAll(listOf(month, lastDay, "Water the plants")))
    }

    @Test
    fun pickingADayShowsThatDaysTasks() {
        val day = Calendar.getInstance().apply {
            set(Calendar.DATE, if (get(Calendar.DATE) == 15) 16 else 15)
            set(Calendar.HOUR_OF_DAY, 23)
        }
        store("Return the books", day)
        val activity = openCalendar()
        find(activity.findViewById<CalendarView>(R.id.schedule_calendar)!!, day[Calendar.DATE].toString())!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val shown = ScreenProbe.waitForTexts(activity.window.decorView, "Return the books")
        assertTrue(shown.toString(), shown.contains("Return the books"))
        assertTrue(activity.findViewById<TextView>(R.id.schedule_calender_day)!!.text.toString() == day[Calendar.DATE].toString())
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
