package com.obvinor.feature.schedule

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.schedule.alarm.AlarmReceiver
import com.obvinor.feature.schedule.repo.entity.Schedule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import com.chibatching.kotpref.Kotpref
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleAlarmActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun initPreferences() {
        Kotpref.init(app)
    }

    private val started = mutableListOf<ActivityController<ScheduleAlarmActivity>>()

    @After
    fun destroyActivities() {
        started.forEach { it.pause().stop().destroy() }
    }

    private fun start(schedule: Schedule?) = Robolectric.buildActivity(
        ScheduleAlarmActivity::class.java,
        Intent(app, ScheduleAlarmActivity::class.java).apply {
            if (schedule != null) putExtra(ScheduleAlarmActivity.ARGS_ALARM, schedule)
        },
    ).also { started += it }.setup().get()

    @Test
    fun snoozeButtonBroadcastsTheSnoozeOfItsSchedule() {
        val activity = start(Schedule(id = 7, doc = "wake up"))
        activity.binding.scheduleButtonAlarmSnooze.performClick()
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(AlarmReceiver.snoozeAction, sent.action)
        assertEquals(7, sent.getIntExtra(AlarmReceiver.SCHEDULE_ID, 0))
    }

    @Test
    fun showsTheTitleAndTextOfItsScheduleAndLabelledButtons() {
        val binding = start(Schedule(id = 7, doc = "wake up", type = 1)).binding
        val shown = listOf(binding.scheduleAlarmLabel, binding.scheduleAlarmDoc, binding.scheduleButtonAlarmKnow, binding.scheduleButtonAlarmSnooze)
        assertEquals(listOf("早安", "wake up", "知道了", "稍后提醒"), shown.map { it.text.toString() })
    }

    @Test
    fun closesOnlyOnTheBroadcastOfItsOwnSchedule() {
        val activity = start(Schedule(id = 7))
        app.sendBroadcast(Intent(AlarmReceiver.dismissAction).putExtra(AlarmReceiver.SCHEDULE_ID, 8))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        app.sendBroadcast(Intent(AlarmReceiver.dismissAction).putExtra(AlarmReceiver.SCHEDULE_ID, 7))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun finishesWithoutASchedule() {
        assertTrue(start(null).isFinishing)
    }
}
