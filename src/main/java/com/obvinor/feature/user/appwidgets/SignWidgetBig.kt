/*
 * Draws the large sign-in widget: a month grid with today highlighted, plus a sign-in area whose
 * look depends on the shared state. The calendar cells are filled synchronously. A coroutine on
 * Dispatchers.IO then queries state, sets the sign-in and active views, binds the sign button and
 * pushes the finished RemoteViews. Nothing reaches the home screen until that final push, so every
 * RemoteViews change must come before updateAppWidget.
 */
package com.obvinor.feature.user.appwidgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews
import androidx.core.view.children
import com.obvinor.feature.user.R
import widget.BaseWidgetProvider
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignWidgetBig : BaseWidgetProvider() {
    /**
     * The big variant reports type 0, and SignWidgetSmall reports 1.
     */
    override val widgetType: Int = 0

    // First day shown in the month grid: the Monday on or before the 1st of the current month
    private fun getWeekStart(): Calendar {
        val calendar = Calendar.getInstance()

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Keeps today's date but zeroes the hour, minute and second, so the day arithmetic below
        // works from the start of a day.
        calendar[year, month, day, 0, 0] = 0

        // Example: if today is day 17 and day 1 is a Thursday (DAY_OF_WEEK 5), subtracting 16
        // reaches day 1, then (5 - 2 + 7) % 7 = 3 steps back to the preceding Monday.
        calendar.add(Calendar.DAY_OF_YEAR, -(day - 1))
        calendar.add(
            Calendar.DAY_OF_YEAR,
            -((calendar[Calendar.DAY_OF_WEEK] - 2 + 7) % 7)
        )

        return calendar
    }

    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_sign_in_big)

        val c: Calendar = Calendar.getInstance()
        // Monday-based weekday index: Monday (2) gives 0 and Sunday (1) gives (1 - 2 + 7) % 7 = 6.
        // It picks the header column to highlight.
        val date: Int = (c.get(Calendar.DAY_OF_WEEK) - 2 + 7) % 7
        // Calendar.MONTH is zero-based, so adding 1 gives the displayed month, 1 to 12.
        val dateOfMonth: Int = c.get(Calendar.MONTH) + 1
        val inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // RemoteViews cannot be walked, so the same layout is inflated locally only to read the
        // cell ids in order. Changes to this view are never shown.
        val view = inflate.inflate(R.layout.widget_sign_in_big, null)
        val weeks = view.findViewById<LinearLayout>(R.id.weeks)
        val weekStart = getWeekStart()

        remoteViews.setTextViewText(R.id.month, "$dateOfMonth")
        // Row 0 holds the weekday labels. Every later row is one week of day cells.
        weeks.children.forEachIndexed { index, it ->
            if (index == 0) {
                // getChildAt returns null for an out-of-range index, so the check skips colouring
                // when the header has fewer cells.
                val child = (it as LinearLayout).getChildAt(date)
                if (child != null) {
                    remoteViews.setTextColor(
                        child.id,
                        context.resources.getColor(R.color.megami_theme_primary)
                    )
                }
            } else {
                it as LinearLayout
                it.children.forEach {
                    remoteViews.setTextViewText(
                        it.id,
                        weekStart.get(Calendar.DAY_OF_MONTH).toString()
                    )
                    // Days from the previous or next month keep their place in the grid, but their
                    // text is made transparent.
                    if (c.get(Calendar.MONTH) != weekStart.get(Calendar.MONTH)) {
                        remoteViews.setTextColor(
                            it.id,
                            context.resources.getColor(android.R.color.transparent)
                        )
                    } else {
                        remoteViews.setTextColor(
                            it.id,
                            context.resources.getColor(R.color.megami_text_normal)
                        )
                    }
                    // Today's cell overrides the colour set just above and gets the highlight
                    // background. Every other cell's background is set to 0.
                    if (c.get(Calendar.DAY_OF_YEAR) == weekStart.get(Calendar.DAY_OF_YEAR)) {
                        remoteViews.setTextColor(
                            it.id,
                            context.resources.getColor(R.color.megami_theme_primary)
                        )
                        remoteViews.setInt(it.id, "setBackgroundResource", R.drawable.user_bg_sign_day)
                    } else {
                        remoteViews.setInt(it.id, "setBackgroundResource", 0)
                    }
                    // Each cell advances the date by one day, so the rows are filled left to
                    // right, continuing from the Monday that getWeekStart returned.
                    weekStart.add(Calendar.DAY_OF_YEAR, 1)
                }
            }
        }

        launch(Dispatchers.IO) {
            // When isLogin() is true, the login drawables replace the signed and unsigned ones.
            if (state.isLogin()) {
                remoteViews.setInt(R.id.sign_in, "setBackgroundResource", R.drawable.user_bg_sign_login_not)
                remoteViews.setImageViewResource(R.id.sign_status, R.drawable.user_ic_sign_login)
            } else {
                val signImage = if (state.isSigned()){
                    R.drawable.user_ic_sign_in
                }else{
                    R.drawable.user_ic_sign_not
                }
                remoteViews.setImageViewResource(R.id.sign_status, signImage)
                val bg = if (state.isSigned()) {
                    R.drawable.user_bg_sign
                } else {
                    R.drawable.user_bg_sign_not
                }
                remoteViews.setInt(R.id.sign_in, "setBackgroundResource", bg)
            }
            // The inactive state shows neg and hides both active and sign_in. The active state
            // does the reverse.
            if (!state.isActive()) {
                remoteViews.setViewVisibility(R.id.neg, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.active, View.GONE)
                remoteViews.setViewVisibility(R.id.sign_in, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.neg, View.GONE)
                remoteViews.setViewVisibility(R.id.active, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.sign_in, View.VISIBLE)
            }

            // This runs after all view changes and before the push, so the pushed RemoteViews
            // carry the button binding.
            bindSignButton(
                context,
                remoteViews,
                R.id.sign_button
            )

            // 每个添加的桌面小部件对应的全局唯一ID
            runCatching {
                // runCatching swallows any exception thrown by the push, so the coroutine ends
                // without rethrowing.
                appWidgetManager.updateAppWidget(
                    appWidgetId,
                    remoteViews
                )
            }
        }
    }
}
