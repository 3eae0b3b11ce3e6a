package com.obvinor.feature.schedule

import android.app.Application
import android.app.Service
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleServiceTest {

    @Test
    fun aStartWithoutCommandLeavesTheForegroundWithoutRestart() {
        val controller = Robolectric.buildService(ScheduleService::class.java).create()
        val service = controller.get()
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(Intent(), 0, 1))
        assertTrue(shadowOf(service).isForegroundStopped)
        controller.destroy()
    }
}
