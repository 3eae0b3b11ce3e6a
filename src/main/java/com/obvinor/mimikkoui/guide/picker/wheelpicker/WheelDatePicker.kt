package com.obvinor.mimikkoui.guide.picker.wheelpicker

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

/**
 * 年、月、日三列滚轮组成的日期选择器。月份取 1 到 12，日的范围随年月变化。
 */
class WheelDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnDateSelectedListener {
        fun onDateSelected(picker: WheelDatePicker, date: Date)
    }

    private val yearWheel = NumberPicker(context)
    private val monthWheel = NumberPicker(context)
    private val dayWheel = NumberPicker(context)
    private var listener: OnDateSelectedListener? = null
    private var curved = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        monthWheel.minValue = 1
        monthWheel.maxValue = 12
        dayWheel.minValue = 1
        for (wheel in listOf(yearWheel, monthWheel, dayWheel)) {
            wheel.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            wheel.setOnValueChangedListener { _, _, _ -> onWheelChanged() }
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        val now = Calendar.getInstance()
        setYearRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR))
        yearWheel.value = now.get(Calendar.YEAR)
        monthWheel.value = now.get(Calendar.MONTH) + 1
        updateDayRange()
        dayWheel.value = now.get(Calendar.DATE)
    }

    /**
     * 滚轮是否呈弧面显示。
     */
    fun setCurved(curved: Boolean) {
        this.curved = curved
        for (wheel in listOf(yearWheel, monthWheel, dayWheel)) {
            wheel.wrapSelectorWheel = curved
        }
    }

    fun setYearRange(start: Int, end: Int) {
        yearWheel.minValue = start
        yearWheel.maxValue = end
    }

    fun setSelectedYear(year: Int) {
        yearWheel.value = year
        updateDayRange()
    }

    fun setSelectedMonth(month: Int) {
        monthWheel.value = month
        updateDayRange()
    }

    fun setSelectedDay(day: Int) {
        dayWheel.value = day
    }

    fun setItemTextColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (wheel in listOf(yearWheel, monthWheel, dayWheel)) wheel.textColor = color
        }
    }

    /**
     * 选中项与其他项同用一个文字颜色时以选中色为准。
     */
    fun setSelectedItemTextColor(color: Int) {
        setItemTextColor(color)
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    val currentDate: Date
        get() = Calendar.getInstance().apply {
            clear()
            set(yearWheel.value, monthWheel.value - 1, dayWheel.value)
        }.time

    private fun updateDayRange() {
        val days = Calendar.getInstance().apply {
            clear()
            set(yearWheel.value, monthWheel.value - 1, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayWheel.maxValue = days
    }

    private fun onWheelChanged() {
        updateDayRange()
        listener?.onDateSelected(this, currentDate)
    }
}
