package com.obvinor.lib.undead

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvinor.lib.undead.receiver.NotificationClickReceiver
import com.obvinor.lib.undead.service.HideForegroundService
import com.obvinor.lib.undead.service.JobHandlerService
import com.obvinor.lib.undead.service.LocalService
import com.obvinor.lib.undead.service.RemoteService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import undead.ServiceHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UndeadServicesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun jobHandlerServiceSchedulesItsJobAndStartsBothGuards() {
        val controller = Robolectric.buildService(JobHandlerService::class.java).create().startCommand(0, 1)
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val job = scheduler.allPendingJobs.single()
        assertEquals(100, job.id)
        assertEquals(JobHandlerService::class.java.name, job.service.className)
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        val started = listOf(shadowOf(app).nextStartedService, shadowOf(app).nextStartedService)
        assertEquals(
            setOf(LocalService::class.java.name, RemoteService::class.java.name),
            started.map { it.component!!.className }.toSet()
        )
    }

    @Test
    fun hideForegroundServiceLeavesTheForegroundAfterFiveSeconds() {
        val service = Robolectric.buildService(HideForegroundService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun notificationClickReachesTheListenerOnlyForItsAction() {
        var clicks = 0
        ServiceHelper.init { _, _ -> clicks++ }
        app.sendBroadcast(Intent("other").setClass(app, NotificationClickReceiver::class.java))
        app.sendBroadcast(Intent(NotificationClickReceiver.CLICK_ACTION).setClass(app, NotificationClickReceiver::class.java))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, clicks)
    }

    @Test
    fun guardServiceRestartsItsPartner() {
        Robolectric.buildService(LocalService::class.java).create().startCommand(0, 1)
        assertEquals(RemoteService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
