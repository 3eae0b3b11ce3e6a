package com.obvinor.feature.schedule

import actions.AlarmServiceActions
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.schedule.alarm.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlarmReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun broadcast(intent: Intent): Intent? {
        app.sendBroadcast(intent.setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedService
    }

    @Test
    fun fireBroadcastStartsTheScheduleServiceWithTheFireCommand() {
        val started = broadcast(Intent(AlarmReceiver.fireAction).putExtra(AlarmReceiver.SCHEDULE_ID, 5))!!
        assertEquals(ScheduleService::class.java.name, started.component!!.className)
        assertEquals(AlarmServiceActions.fireAction(), started.action)
        assertEquals(5, started.getIntExtra(AlarmReceiver.SCHEDULE_ID, 0))
    }

    @Test
    fun systemClockChangesAskForAReschedule() {
        val started = broadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))!!
        assertEquals(AlarmServiceActions.rescheduleAction(), started.action)
        assertEquals(0, started.getIntExtra(AlarmReceiver.SCHEDULE_ID, -1))
    }

    @Test
    fun snoozeAndDismissMapToTheirOwnCommands() {
        assertEquals(AlarmServiceActions.snoozeAction(), broadcast(Intent(AlarmReceiver.snoozeAction))!!.action)
        assertEquals(AlarmServiceActions.dismissAction(), broadcast(Intent(AlarmReceiver.dismissAction))!!.action)
    }

    @Test
    fun otherActionsStartNothing() {
        AlarmReceiver().onReceive(app, Intent("unknown"))
        assertNull(shadowOf(app).nextStartedService)
    }
}
