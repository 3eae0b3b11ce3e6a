package com.obvinor.feature.user.appwidgets

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.local.ScheduleDatabase
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.service.ObvinorWidgetService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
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

    @After
    fun tearDown() {
        // the schedule store and its database are one per process: the next test opens its own
        ScheduleDatabase.getDatabase(context).close()
        for (holder in listOf(ScheduleDatabase::class.java, ScheduleService::class.java)) {
            holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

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
        // every widget receiver hears the update; the service request of this widget is taken
        val component = ComponentName(context, ClockWidget2x1::class.java)
        val request = generateSequence { shadowOf(context).nextStartedService }
            .first { it.getParcelableExtra<ComponentName>("component_name") == component }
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
        val yesterdayAtMidnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // repeats only on today's weekday and tomorrow's, at midnight, already past today
        val rule = (1 shl (now[Calendar.DAY_OF_WEEK] - 1)) or (1 shl (tomorrow[Calendar.DAY_OF_WEEK] - 1))
        val schedule = Schedule(fireTime = yesterdayAtMidnight.timeInMillis, repeat = true, repeatRule = rule)
        val next = Calendar.getInstance().apply { timeInMillis = schedule.nextFireTime }
        assertEquals(tomorrow[Calendar.DAY_OF_YEAR], next[Calendar.DAY_OF_YEAR])
        assertEquals(Schedule(fireTime = 5_000L).nextFireTime, 5_000L)
    }
}
