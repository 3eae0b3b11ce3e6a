package com.obvinor.app.lib.schedule.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.util2.ActionNames
import com.obvinor.app.lib.schedule.entity.Schedule
import com.obvinor.mimikkoui.R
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

    private fun sentIds(suffix: String): List<Int> = shadowOf(app).broadcastIntents
        .filter { it.action == ActionNames.buildAction(app, suffix) }
        .map { it.getIntExtra(ActionNames.EXTRA_SCHEDULE_ID, 0) }

    private fun snoozeIds() = sentIds(".action.ACTION_ALARM_SNOOZE")

    @Test
    fun alarmShowsItsScheduleAndSnoozesWhenClosed() {
        val scenario = launch()
        compose.onNodeWithText("07:30").assertExists()
        compose.onNodeWithText("Morning run").assertExists()
        compose.onNodeWithText(app.getString(R.string.schedule_alarm_snooze)).performClick()
        scenario.close()
        assertEquals(listOf(7), snoozeIds())
    }

    @Test
    fun dismissSendsDismissAndNoSnooze() {
        val scenario = launch()
        compose.onNodeWithText(app.getString(R.string.schedule_alarm_dismiss)).performClick()
        scenario.close()
        assertEquals(listOf(7), sentIds(".action.ACTION_ALARM_DISMISS"))
        assertEquals(emptyList<Int>(), snoozeIds())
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
