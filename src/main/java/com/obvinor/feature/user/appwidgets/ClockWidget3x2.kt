/*
 * Builds the 3x2 clock widget, which shows the soonest upcoming schedule's time and type icon,
 * plus a line joining its date text with the type's title. refreshSchedules loads schedules on the
 * IO dispatcher and stores the earliest one that has not yet passed in this class's own
 * nextSchedule, separate from the 2x1 widget's copy. createRemoteViews reads that field to fill
 * the views and makes a tap open the schedule activity.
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
 * 时钟大组件 3x2
 */
class ClockWidget3x2 : BaseAppWidget() {

    companion object {
        protected val isDebug = false
        private val PROVIDER = Provider()
        internal val widgetClass = ClockWidget3x2::class.java
        internal val siblingClasses = listOf(ClockWidget2x1::class.java)

        /**
         * The refresh coroutine writes this field and view building may read it on another thread,
         * so it is volatile. It is null until a refresh succeeds, and then every field shows its
         * placeholder.
         */
        @Volatile
        internal var nextSchedule: Schedule? = null
        internal val isEnabled = true
    }

    override val provider: ObvinorWidgetService.WidgetProvider<*> = PROVIDER

    class Provider : ObvinorWidgetService.WidgetProvider<ClockWidget3x2>() {
        override val widgetClass get() = ClockWidget3x2.widgetClass
        override val siblingClasses get() = ClockWidget3x2.siblingClasses
        override val isDebug get() = ClockWidget3x2.isDebug
        override val isEnabled get() = ClockWidget3x2.isEnabled

        override fun createDeadViews(context: Context): RemoteViews? {
            return RemoteViews(
                context.packageName,
                R.layout.clock_widget3x2_dead
            ).also { view ->
                DeadWidgetViews.bind(context, view, R.id.clock_big_dead_view)
            }
        }

        override suspend fun createRemoteViews(context: Context, resolver: UserResolver): RemoteViews? {
            return RemoteViews(
                context.packageName,
                R.layout.clock_widget3x2
            ).also { clockViews ->
                val type = nextSchedule?.let { ScheduleTypeTmpl.from(it.type) }
                val date = nextSchedule?.nextFireTime?.let { Date(it) }
                val fireTime = nextSchedule?.nextFireTime
                val time = fireTime?.let {
                    // Formats the fire time as 24-hour HH:mm, for example "09:30". Any exception
                    // thrown while formatting becomes null.
                    SimpleDateFormat("HH:mm", Locale.getDefault()).runCatching {
                        this.format(nextSchedule?.nextFireTime)
                    }.getOrNull()
                }

                // Placeholder "--" when no schedule is pending.
                clockViews.setTextViewText(
                    R.id.time, if (fireTime != null) time else "--"
                )
                clockViews.setImageViewResource(
                    R.id.type_icon, type?.icon
                        ?: R.drawable.tools_ic_clock_none
                )

                // Resolves the type's title string resource. With no schedule, the part after the
                // " | " separator is "--".
                val eventDesc =
                    type?.let { context.resources.getString(it.title) } ?: "--"
                // A schedule whose type title is "Alarm" yields "<formatted date> | Alarm".
                clockViews.setTextViewText(
                    R.id.desc, "${DateText.format(date)} | $eventDesc"
                )

                // The target activity is referenced only by a string class name, so a rename
                // breaks the tap at runtime rather than at compile time.
                val clockIntent = WidgetIntents.launchIntent(
                    context,
                    ComponentName(
                        context,
                        "com.obvinor.feature.schedule.ScheduleActivity"
                    )
                )
                // Request code 0 plus FLAG_UPDATE_CURRENT makes a matching existing PendingIntent
                // get its extras replaced instead of a new one being created.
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
                // Keeps only schedules firing now or later and takes the one with the smallest
                // fire time. Of now-1h, now+2h and now+30min, the now+30min schedule wins. If none
                // remain, nextSchedule becomes null.
                nextSchedule = schedules.filter {
                    it.nextFireTime >= System.currentTimeMillis()
                }.minByOrNull { it.nextFireTime }
                return@runCatching true
            }.onFailure {
                Log.e("ClockWidget3x2", it.message.toString())
            }.getOrDefault(
                false
            )
        }
    }
}
