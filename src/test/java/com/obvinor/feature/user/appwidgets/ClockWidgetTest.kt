package com.obvinor.feature.user.appwidgets

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.service.ObvinorWidgetService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import service.ScheduleService

@RunWith(RobolectricTestRunner::class)
class ClockWidgetTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun updateDrawsTheTimeOfTheNextSchedule() {
        val fireTime = System.currentTimeMillis() + 2 * 3600_000L
        runBlocking {
            ScheduleService.getInstance(context).save(Schedule(fireTime = System.currentTimeMillis() - 60_000L))
            ScheduleService.getInstance(context).save(Schedule(fireTime = fireTime))
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = 51
        widgets.putWidgetInfo(id, AppWidgetProviderInfo().apply { provider = ComponentName(context, ClockWidget2x1::class.java) })
        shadowOf(context).clearStartedServices()
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(ComponentName(context, ClockWidget2x1::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        ShadowLooper.idleMainLooper()
        val request = shadowOf(context).nextStartedService
        assertEquals(ComponentName(context, ClockWidget2x1::class.java), request.getParcelableExtra<ComponentName>("component_name"))
        val service = Robolectric.buildService(ObvinorWidgetService::class.java, request).create().startCommand(0, 1)
        val expected = SimpleDateFormat("HH:mm", Locale.getDefault()).format(fireTime)
        var time: String? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            time = widgets.getViewFor(id)?.findViewById<TextView>(R.id.time)?.text?.toString()
            if (time == expected) break
            Thread.sleep(20)
        }
        service.destroy()
        assertEquals(expected, time)
    }

    @Test
    fun aRepeatingScheduleRingsNextOnItsFirstRepeatDayAhead() {
        val now = Calendar.getInstance()
        val yesterdayAtThisHour = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // repeats only on today's weekday and tomorrow's, at a time of day already past today
        val rule = (1 shl (now[Calendar.DAY_OF_WEEK] - 1)) or (1 shl (tomorrow[Calendar.DAY_OF_WEEK] - 1))
        val schedule = Schedule(fireTime = yesterdayAtThisHour.timeInMillis - 60_000L, repeat = true, repeatRule = rule)
        val next = Calendar.getInstance().apply { timeInMillis = schedule.nextFireTime }
        assertEquals(tomorrow[Calendar.DAY_OF_YEAR], next[Calendar.DAY_OF_YEAR])
        assertEquals(Schedule(fireTime = 5_000L).nextFireTime, 5_000L)
    }
}
