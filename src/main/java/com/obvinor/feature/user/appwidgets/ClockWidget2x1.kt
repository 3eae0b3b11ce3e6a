/*
 * Builds the 2x1 clock widget, which shows the soonest upcoming schedule. refreshSchedules loads
 * all schedules on the IO dispatcher, keeps the earliest one whose fire time has not passed, and
 * stores it in the companion's nextSchedule. createRemoteViews later reads that field to fill the
 * time, date and type icon, and makes a tap open the schedule activity. The 2x1 and 3x2 classes
 * each keep their own nextSchedule, so this provider must refresh its own copy before its views
 * show a schedule.
 */
package com.obvinor.feature.user.appwidgets

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.util.Log
import android.widget.RemoteViews
import appwidget.BaseAppWidget
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.entity.ScheduleTypeTmpl
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.service.ObvinorWidgetService
import datetext.DateText
import deadwidget.DeadWidgetViews
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import schedules.ScheduleLoader
import session.UserResolver
import widget.PendingIntentFlags
import widgetintent.WidgetIntents

/**
 * 时钟小组件 2x1
 */
class ClockWidget2x1 : BaseAppWidget() {

    companion object {
        private val PROVIDER = Provider()
        internal val widgetClass = ClockWidget2x1::class.java
        internal val siblingClasses = listOf(ClockWidget3x2::class.java)

        /**
         * refreshSchedules writes this field and createRemoteViews reads it, possibly on different
         * threads, so it is volatile. It stays null until a refresh succeeds, and until then the
         * views show placeholders.
         */
        @Volatile
        protected var nextSchedule: Schedule? = null
        internal val isDebug = false
        internal val isEnabled = true
    }

    override val provider: ObvinorWidgetService.WidgetProvider<*> = PROVIDER

    class Provider : ObvinorWidgetService.WidgetProvider<ClockWidget2x1>() {
        override val widgetClass get() = ClockWidget2x1.widgetClass
        override val siblingClasses get() = ClockWidget2x1.siblingClasses
        override val isDebug get() = ClockWidget2x1.isDebug
        override val isEnabled get() = ClockWidget2x1.isEnabled

        override fun createDeadViews(context: Context): RemoteViews {
            return RemoteViews(
                context.packageName,
                R.layout.clock_widget2x1_dead
            ).also { views ->
                DeadWidgetViews.bind(context, views, R.id.clock_small_dead_view)
            }
        }

        override suspend fun createRemoteViews(context: Context, resolver: UserResolver): RemoteViews? {
            return RemoteViews(
                context.packageName,
                R.layout.clock_widget2x1
            ).also { clockViews ->

                val type = nextSchedule?.let { ScheduleTypeTmpl.from(it.type) }
                val date = nextSchedule?.nextFireTime?.let { Date(it) }
                val fireTime = nextSchedule?.nextFireTime
                val time = fireTime?.let {
                    // Formats the epoch-millis Long directly, which DateFormat accepts as a
                    // Number. A fire time at 14:05 local time gives "14:05", and a formatting
                    // exception gives null instead of propagating.
                    SimpleDateFormat("HH:mm", Locale.getDefault()).runCatching {
                        this.format(it)
                    }.getOrNull()
                }

                // Shows "--" when there is no upcoming schedule.
                clockViews.setTextViewText(
                    R.id.time, if (fireTime != null) time else "--"
                )
                clockViews.setTextViewText(
                    R.id.date, DateText.format(date)
                )
                // Uses the none clock drawable when no schedule type is known.
                clockViews.setImageViewResource(
                    R.id.type_icon, type?.icon
                        ?: R.drawable.tools_ic_clock_none
                )

                // The activity is named by a string, so renaming that class breaks the tap target
                // at runtime without a compile error.
                val clockIntent = WidgetIntents.launchIntent(
                    context,
                    ComponentName(
                        context,
                        "com.obvinor.feature.schedule.ScheduleActivity"
                    )
                )
                // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching existing
                // PendingIntent and replaces its extras rather than adding another.
                val clockActionIntent = PendingIntent.getActivity(
                    context,
                    0,
                    clockIntent,
                    PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )

                clockViews.setOnClickPendingIntent(
                    R.id.wrap, clockActionIntent
                )
            }
        }

        override suspend fun refreshSchedules(context: Context, resolver: UserResolver): Boolean {
            return runCatching {
                val loader = ScheduleLoader(context)
                val schedules = withContext(Dispatchers.IO) {
                    loader.loadSchedules()
                }
                // Drops past schedules and picks the earliest one left. With fire times now-60s,
                // now+10min and now+5min, the now+5min one is kept. A schedule firing exactly now
                // still counts, and an empty result sets null.
                nextSchedule = schedules.filter {
                    it.nextFireTime >= System.currentTimeMillis()
                }.minByOrNull { it.nextFireTime }
                return@runCatching true
            }.onFailure {
                Log.e("ClockWidget2x1", it.message.toString())
            }.getOrDefault(
                false
            )
        }
    }
}
