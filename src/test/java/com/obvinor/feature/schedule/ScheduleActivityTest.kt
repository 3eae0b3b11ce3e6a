package com.obvinor.feature.schedule

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.ScreenProbe
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import service.ScheduleService as ScheduleStore

/** The schedule screen (the home's schedule destination) with its index page, and the edit screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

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

    @Test
    fun theIndexPageListsTheStoredSchedulesInWordsSeveralAScreen() {
        val schedules = listOf(ScheduleTypeTmpl.GoodMorning, ScheduleTypeTmpl.Breakfast, ScheduleTypeTmpl.Custom)
            .map { Schedule.fromTypeTpl(app, it) }
        schedules.last().doc = "Water the plants"
        io { schedules.forEach { ScheduleStore.getInstance(app).save(it) } }
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java)).setup().get()
        val wanted = listOf("早上好，该起床啦", "该吃早餐啦", "Water the plants", "每天")
        assertTrue(ScreenProbe.waitForTexts(activity.window.decorView, *wanted.toTypedArray()).containsAll(wanted))
        io { schedules.forEach { ScheduleStore.getInstance(app).delete(it) } }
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

    @Test
    fun anUnsavedEditStaysWhenTheEditScreenIsRecreated() {
        val intent = Intent(app, ScheduleEditActivity::class.java)
            .putExtra(ScheduleEditActivity.SCHEDULE_EXTRA, Schedule.fromTypeTpl(app, ScheduleTypeTmpl.Custom))
        val controller = Robolectric.buildActivity(ScheduleEditActivity::class.java, intent).setup()
        val doc = { (controller.get().supportFragmentManager.findFragmentById(R.id.schedule_edit_fragment) as PreferenceFragmentCompat).findPreference<EditTextPreference>("doc")!! }
        doc().text = "Water the plants"
        controller.recreate()
        assertEquals("Water the plants", doc().text)
    }

    @Test
    fun savingTheEditScreenStoresTheSchedule() {
        val schedule = Schedule.fromTypeTpl(app, ScheduleTypeTmpl.GoodMorning)
        val intent = Intent(app, ScheduleEditActivity::class.java).putExtra(ScheduleEditActivity.SCHEDULE_EXTRA, schedule)
        val activity = Robolectric.buildActivity(ScheduleEditActivity::class.java, intent).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_submit)
        // Without the overlay permission the screen asks first; refusing still saves.
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        val id = ScreenProbe.waitFor { shadowOf(activity).resultIntent?.getIntExtra(ScheduleEditActivity.SCHEDULE_ID_EXTRA, 0) }!!
        assertTrue(activity.isFinishing)
        val saved = io { ScheduleStore.getInstance(app).get(id) }!!
        assertEquals(schedule.doc, saved.doc)
        io { ScheduleStore.getInstance(app).delete(saved) }
    }
}
