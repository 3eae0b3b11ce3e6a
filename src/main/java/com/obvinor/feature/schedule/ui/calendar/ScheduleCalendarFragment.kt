/*
 * Shows a calendar above a horizontal pager of per-day task pages and keeps the two in step. The
 * pager is endless for practical use: position Int.MAX_VALUE / 2 is today and each step is one
 * day. Page creation, page selection and calendar clicks all convert between a position and a date
 * by offsetting from that midpoint. A calendar click moves the pager and a page change scrolls the
 * calendar. Every non-null selection the calendar reports posts its date to the activity-scoped
 * view model. Selection is enabled on resume and disabled on pause.
 */
package com.obvinor.feature.schedule.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import calendar.CalendarDay
import com.obvinor.feature.schedule.ScheduleViewModel
import com.obvinor.feature.schedule.databinding.ScheduleCalendarFragmentBinding
import com.obvinor.feature.schedule.ui.task.ScheduleTaskFragment
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.lib.megami.widget.calendar.CalendarView
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ScheduleCalendarFragment : ViewBindingFragment<ScheduleCalendarFragmentBinding>(), CalendarView.OnCalendarSelectListener {
    private val viewModel by activityViewModels<ScheduleViewModel>()
    /**
     * A scratch calendar that the selection, page-change and page-creation code each reset to now
     * before use, so it keeps nothing between calls.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val tmpCalendar: Calendar = Calendar.getInstance()
    private val pageAdapter: ScheduleTaskPageAdapter by lazy { ScheduleTaskPageAdapter(this) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScheduleCalendarFragmentBinding {
        return ScheduleCalendarFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCalendarSelect(day: CalendarDay?, isClick: Boolean) {
        if (day == null) return

        calendar.timeInMillis = System.currentTimeMillis()
        // Starting from the current time keeps today's time of day, so the gap to now measures in
        // whole days.
        tmpCalendar.timeInMillis = calendar.timeInMillis
        tmpCalendar.set(Calendar.YEAR, day.year)
        // CalendarDay months start at 1 while Calendar.MONTH starts at 0, so day.month 3 is set as
        // 2 (March).
        tmpCalendar.set(Calendar.MONTH, day.month - 1)
        tmpCalendar.set(Calendar.DATE, day.day)

        if (isClick) {
            // For example, picking tomorrow gives deltaDays 1 and the pager moves to Int.MAX_VALUE
            // / 2 + 1. Picking yesterday gives -1.
            val deltaDays = daysBetween(calendar.time, tmpCalendar.time)
            // Today sits in the middle of the pager so it can scroll both ways
            val position = Int.MAX_VALUE / 2 + deltaDays
            binding.scheduleTaskPager.setCurrentItem(position, true)
        }
        // postValue hands the date to observers on the main thread after this method returns.
        viewModel.selectedDate.postValue(tmpCalendar.time)
    }

    override fun onCalendarOutOfRange(day: CalendarDay?) = Unit

    override fun onPause() {
        super.onPause()
        viewModel.selectionEnabled.postValue(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.selectionEnabled.postValue(true)
        binding.scheduleTaskPager.adapter = pageAdapter
        // Jumps without animation to the midpoint page, which stands for today.
        binding.scheduleTaskPager.setCurrentItem(Int.MAX_VALUE / 2, false)
        binding.scheduleCalendar.setOnCalendarSelectListener(this)
        binding.scheduleTaskPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                calendar.timeInMillis = System.currentTimeMillis()
                // The offset from the midpoint is the day count, so position Int.MAX_VALUE / 2 - 2
                // gives two days ago.
                calendar.add(Calendar.DATE, position - Int.MAX_VALUE / 2)
                // The month is converted back to 1-based before it goes to the calendar view.
                binding.scheduleCalendar.scrollToCalendar(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE),
                    true
                )
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps one page built on each side of the visible one, so the neighbouring days are ready
        // when swiped to.
        binding.scheduleTaskPager.offscreenPageLimit = 1
    }

    /**
     * The adapter is inner so it can reuse the outer fragment's scratch calendar.
     */
    inner class ScheduleTaskPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * A count of Int.MAX_VALUE leaves about a billion days of pages on either side of the
         * midpoint.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE

        override fun createFragment(position: Int): Fragment {
            calendar.timeInMillis = System.currentTimeMillis()
            // Position Int.MAX_VALUE / 2 + 3 builds the page for three days from now, at the
            // current time of day.
            calendar.add(Calendar.DATE, position - Int.MAX_VALUE / 2)
            return ScheduleTaskFragment.newInstance(calendar.timeInMillis)
        }
    }

    /**
     * The helper adds each date's own zone offset before subtracting, then divides by 86,400,000
     * ms per day.
     */
    companion object {
        /**
         * Truncates toward zero; a gap of 36 hours gives 1. The gap is measured in local clock
         * time, so a daylight-saving shift leaves a whole-day gap whole.
         */
        fun daysBetween(date1: Date, date2: Date): Int =
            ((date2.time + TimeZone.getDefault().getOffset(date2.time) - date1.time - TimeZone.getDefault().getOffset(date1.time)) / (1000 * 60 * 60 * 24)).toInt()
    }
}
