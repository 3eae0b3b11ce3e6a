package com.obvinor.lib.megami.widget.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import calendar.CalendarDay
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * A month grid: a title with the shown month, a row of weekday names and six weeks of days.
 * Today and the picked day are marked; a click on a day of the month picks it and reports it.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarSelect(day: CalendarDay?, isClick: Boolean)
        fun onCalendarOutOfRange(day: CalendarDay?)
    }

    private var listener: OnCalendarSelectListener? = null
    private var selected: CalendarDay = today()
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val cells = ArrayList<TextView>(42)

    init {
        orientation = VERTICAL
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val names = DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays
        addView(row((Calendar.SUNDAY..Calendar.SATURDAY).map { cell(names[it]) }))
        repeat(6) {
            val week = (0 until 7).map { cell("") }
            cells += week
            addView(row(week))
        }
        showMonth()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        this.listener = listener
        listener?.onCalendarSelect(selected, false)
    }

    /** Shows the month of the given day and picks it; [smoothScroll] has no animation to run. */
    fun scrollToCalendar(year: Int, month: Int, day: Int, smoothScroll: Boolean) {
        val target = CalendarDay(year, month, day)
        if (target == selected) return
        selected = target
        showMonth()
        listener?.onCalendarSelect(selected, false)
    }

    private fun row(children: List<TextView>) = LinearLayout(context).apply {
        children.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    private fun cell(text: String) = TextView(context).apply {
        gravity = Gravity.CENTER
        this.text = text
    }

    private fun showMonth() {
        title.text = String.format(Locale.getDefault(), "%d-%02d", selected.year, selected.month)
        val first = Calendar.getInstance().apply {
            clear()
            set(selected.year, selected.month - 1, 1)
        }
        val lead = first[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY
        val length = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        val today = today()
        cells.forEachIndexed { index, cell ->
            val day = index - lead + 1
            if (day < 1 || day > length) {
                cell.text = ""
                cell.background = null
                cell.setOnClickListener(null)
                cell.isClickable = false
                return@forEachIndexed
            }
            val date = CalendarDay(selected.year, selected.month, day)
            cell.text = day.toString()
            cell.background = when (date) {
                selected -> mark(SELECTED_COLOR)
                today -> mark(TODAY_COLOR)
                else -> null
            }
            cell.setOnClickListener { pick(date) }
        }
    }

    private fun pick(date: CalendarDay) {
        selected = date
        showMonth()
        listener?.onCalendarSelect(date, true)
    }

    private fun mark(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    private fun today(): CalendarDay = Calendar.getInstance().let {
        CalendarDay(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DATE])
    }

    companion object {
        private val SELECTED_COLOR = Color.rgb(0xF0, 0x80, 0x80)
        private val TODAY_COLOR = Color.rgb(0xD0, 0xD0, 0xD0)
    }
}
