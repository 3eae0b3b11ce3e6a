/*
 * Renders the large sign-in home-screen widget: a month calendar grid with today highlighted, plus
 * a sign-in badge showing whether the user is logged in and has signed today. The companion object
 * acts as the widget delegate. onEnabled asks the remote repository for today's sign status and
 * records it through signedToday and updateWidgetActive. createAllViews later reads that state to
 * choose between the dead layout, the not-logged-in look, and the signed or unsigned look. Every
 * layout variant is passed through fillCalendar, which numbers the grid cells from
 * getWeekStartCalendar, and every variant opens the StatsHelper launch intent when tapped.
 */
package com.obvinor.feature.user.appwidgets

import android.app.PendingIntent
import android.content.Context
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.RemoteViews
import androidx.core.view.children
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.api.IRemoteRepo
import com.obvinor.lib.tools.service.ObvinorWidgetService
import java.util.Calendar
import session.UserResolver
import session.fetchResult
import stats.StatsHelper
import widget.BaseWidgetProvider
import widget.PendingIntentFlags

class SignInWidgetBig : BaseWidgetProvider() {
    /**
     * Reports the widget inactive through updateWidgetActive, then builds the dead layout with the
     * calendar still filled in. It attaches the launch intent to that layout's root view through
     * setClickIntent.
     */
    override fun onWidgetDead(context: Context) {
        super.onWidgetDead(context)
        with(Companion) {
            updateWidgetActive(false)
            val layoutId = R.layout.sign_in_widget_big_dead
            // fillCalendar must receive the same layoutId the RemoteViews was built from, because
            // it inflates that layout locally to find the grid's child view ids.
            val remoteViews = RemoteViews(context.packageName, layoutId).apply {
                fillCalendar(context, this, layoutId)
            }
            setClickIntent(context, widgetClass, remoteViews, R.id.sign_in_big_dead_view, StatsHelper.createLaunchIntent())
        }
    }

    companion object : ObvinorWidgetService.WidgetDelegate<SignInWidgetBig>() {
        private const val debugMode = false

        override val widgetClass = SignInWidgetBig::class.java

        /**
         * The small widget lists this class as its pair in turn.
         */
        override val pairedWidgetClasses: List<Class<*>> =
            listOf(SignInWidgetSmall::class.java)

        override val isResizable = true

        /**
         * When false, createAllViews returns the dead layout regardless of login state.
         */
        override var widgetActive = true

        /**
         * Written by refresh and read by createAllViews, which may run on different threads.
         */
        @Volatile
        private var signedToday = false


        /**
         * Builds the complete widget for the current state. Inactive wins over everything, so a
         * dead widget shows the dead layout even for a logged-in user. Otherwise, logged-out users
         * get the not-logged-in badge and background. Logged-in users get the signed or unsigned
         * pair chosen by signedToday, which stays false until onEnabled stores a fetched status.
         * Every branch wires the same launch intent to the tapped root view.
         */
        override suspend fun createAllViews(context: Context, userResolver: UserResolver): RemoteViews? {
            if (!widgetActive) {
                val layoutId = R.layout.sign_in_widget_big_dead
                val remoteViews = RemoteViews(context.packageName, layoutId).apply {
                    fillCalendar(context, this, layoutId)
                }
                // Request code 0 with FLAG_UPDATE_CURRENT means every branch yields the same
                // PendingIntent for an equal launch intent, with its extras replaced by the newest
                // ones, rather than a new one each time.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    StatsHelper.createLaunchIntent(),
                    PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                remoteViews.setOnClickPendingIntent(R.id.sign_in_big_dead_view, pendingIntent)
                return remoteViews
            }
            val layoutId = R.layout.sign_in_widget_big
            val remoteViews = RemoteViews(context.packageName, layoutId).apply {
                fillCalendar(context, this, layoutId)
            }
            // The login check comes after the calendar is filled, so logged-out users still see
            // the current month.
            if (!userResolver.isLoggedIn()) {
                remoteViews.setInt(R.id.sign_in, "setBackgroundResource", R.drawable.login_not_bg)
                remoteViews.setImageViewResource(R.id.sign_status, R.drawable.tools_im_not_login_word)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    StatsHelper.createLaunchIntent(),
                    PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                remoteViews.setOnClickPendingIntent(R.id.sign_in_big_view, pendingIntent)
            } else {
                // Badge image and background both key off signedToday, so they always agree with
                // each other.
                remoteViews.setImageViewResource(
                    R.id.sign_status,
                    if (signedToday) R.drawable.tools_im_sign_in else R.drawable.tools_im_sign_in_not
                )
                remoteViews.setInt(
                    R.id.sign_in,
                    "setBackgroundResource",
                    if (signedToday) R.drawable.sign_in_bg else R.drawable.sign_in_not_bg
                )
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    StatsHelper.createLaunchIntent(),
                    PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                remoteViews.setOnClickPendingIntent(R.id.sign_in_big_view, pendingIntent)
            }
            return remoteViews
        }


        /**
         * Ignores appWidgetId: every instance gets the same views, built with a fresh UserResolver
         * for the given context.
         */
        override suspend fun createViews(context: Context, appWidgetId: Int): RemoteViews? =
            createAllViews(context, UserResolver(context))

        /**
         * Fetches today's status only for logged-in users; for logged-out users it returns early,
         * leaving widgetActive and signedToday as they were. A null result from fetchResult marks
         * the widget inactive and keeps the old signedToday. A non-null result marks it active and
         * stores status.isSign for createAllViews.
         */
        override suspend fun onEnabled(context: Context, userResolver: UserResolver) {
            if (!userResolver.isLoggedIn()) {
                return
            }
            val status = fetchResult {
                IRemoteRepo.getRepository().getSignStatus()
            }
            if (status == null) {
                updateWidgetActive(false)
                return
            }
            updateWidgetActive(true)
            signedToday = status.isSign
        }

        // Monday on or before the first day of the current month, at midnight
        private fun getWeekStartCalendar(): Calendar {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            // Indexed assignment calls Calendar.set(year, month, day, 0, 0, 0), zeroing hour,
            // minute and second; milliseconds keep their current value.
            calendar[year, month, day, 0, 0] = 0
            // Stepping back day - 1 days lands on the 1st: on the 17th this subtracts 16.
            calendar.add(Calendar.DAY_OF_YEAR, -(day - 1))
            // With SUNDAY = 1 and MONDAY = 2, this expression counts days since Monday. A
            // Wednesday 1st (4) goes back (4 - 2 + 7) % 7 = 2 days, a Sunday 1st (1) goes back 6,
            // and a Monday 1st stays put.
            calendar.add(Calendar.DAY_OF_YEAR, -((calendar[Calendar.DAY_OF_WEEK] - Calendar.MONDAY + 7) % 7))

            return calendar
        }

        /**
         * Writes the month number and every calendar cell into remoteViews. The layout is inflated
         * into a throwaway view tree just to read the GridLayout's child ids in order. It must
         * contain a GridLayout with id weeks whose first seven children are weekday labels
         * starting at Monday, followed by day cells, or the !! and getChildAt lookups fail.
         */
        private fun fillCalendar(context: Context, remoteViews: RemoteViews, layoutId: Int) {
            val calendar = Calendar.getInstance()
            val date = calendar[Calendar.DAY_OF_WEEK]
            // Maps the weekday to a Monday-based column, and that label is drawn in the primary
            // color. Wednesday is 4, so index = (4 - 2 + 7) % 7 = 2; Sunday (1) becomes 6.
            val index = (date - Calendar.MONDAY + 7) % 7
            // Calendar.MONTH is zero-based, so March (2) is shown as 3.
            val month = calendar[Calendar.MONTH] + 1
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val remoteView = inflater.inflate(layoutId, null).findViewById<GridLayout>(R.id.weeks)!!
            remoteViews.setTextColor(
                remoteView.getChildAt(index).id,
                context.resources.getColor(R.color.primary)
            )
            // This cursor advances one day per day cell, so cell 7 gets the week-start Monday and
            // each later cell the following date, crossing month ends as needed.
            val weekStartCalendar = getWeekStartCalendar()
            remoteViews.setTextViewText(R.id.month, "$month")
                // The first seven cells hold the weekday labels
                remoteView.children.forEachIndexed { weekIndex, view ->
                    if (weekIndex - 7 >= 0) {
                        remoteViews.setTextViewText(
                            view.id,
                            "${weekStartCalendar[Calendar.DAY_OF_MONTH]}"
                        )
                        // Compares months only: leading days from the previous month and trailing
                        // days from the next one are drawn in the light color.
                        if (calendar[Calendar.MONTH] != weekStartCalendar[Calendar.MONTH]) {
                            remoteViews.setTextColor(
                                view.id,
                                context.resources.getColor(R.color.text_light)
                            )
                        } else {
                            remoteViews.setTextColor(view.id, context.resources.getColor(R.color.text))
                        }
                        // Today's cell overrides that color with the primary color and gets the
                        // day background. Every other cell gets background resource 0, which
                        // leaves it without a background.
                        if (calendar[Calendar.DAY_OF_YEAR] == weekStartCalendar[Calendar.DAY_OF_YEAR]) {
                            remoteViews.setTextColor(
                                view.id,
                                context.resources.getColor(R.color.primary)
                            )
                            remoteViews.setInt(view.id, "setBackgroundResource", R.drawable.sign_in_day_bg)
                        } else {
                            remoteViews.setInt(view.id, "setBackgroundResource", 0)
                        }
                        weekStartCalendar.add(Calendar.DAY_OF_YEAR, 1)
                    }
                }
        }
    }

}
