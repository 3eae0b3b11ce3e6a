package com.obvinor.app.lib.schedule.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.util2.ActionNames
import com.obvinor.app.lib.schedule.entity.Schedule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleAlarmActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val schedule = Schedule(
        title = "Morning run", fireTime = LocalDateTime.of(2026, 1, 5, 7, 30), scheduleId = 7L
    )

    private fun launch(): ActivityScenario<ScheduleAlarmActivity> = ActivityScenario.launch(
        Intent(app, ScheduleAlarmActivity::class.java).putExtra("args_alarm", schedule)
    )

    private fun snoozeIds(): List<Int> = shadowOf(app).broadcastIntents
        .filter { it.action == ActionNames.buildAction(app, ".action.ACTION_ALARM_SNOOZE") }
        .map { it.getIntExtra(ActionNames.EXTRA_SCHEDULE_ID, 0) }

    @Test
    fun alarmShowsItsScheduleAndSnoozesWhenLeft() {
        val scenario = launch()
        compose.onNodeWithText("07:30").assertExists()
        compose.onNodeWithText("Morning run").assertExists()
        scenario.close()
        assertEquals(listOf(7), snoozeIds())
    }

    @Test
    fun reportOfAnotherScheduleKeepsItOpenAndItsOwnClosesItWithoutSnooze() {
        lateinit var activity: ScheduleAlarmActivity
        val scenario = launch()
        scenario.onActivity { activity = it }
        app.sendBroadcast(ActionNames.buildIntent(app, 8, ".action.ACTION_ALARM_DISMISSED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        app.sendBroadcast(ActionNames.buildIntent(app, 7, ".action.ACTION_ALARM_SNOOZED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        scenario.close()
        assertEquals(emptyList<Int>(), snoozeIds())
    }
}
