/*
 * Shows a month-paged sign-in calendar: setUpReSignData turns a list of ReSignInInfo days into one
 * page per month, each a seven-column RecyclerView grid of five or six week rows, and opens the
 * newest page. PageAdapter owns the page views, their DateAdapters and titles; setMonthCount sizes
 * them before setTitle and setMonthData fill them. The view's height is fixed in init from the
 * title row, the weekday row and five cell heights, so DateAdapter shrinks the cells of six-row
 * months to fit. Date taps reach the registered OnItemClickListener through onItemClick.
 */
package com.obvinor.feature.user.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.pojo.ReSignInInfo
import theme.ThemeColors
import utils.CalendarHelper
import utils.ColorStateHelper
import util.Logger
import utils.ViewTintHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ReSignCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    ViewPager.OnPageChangeListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * SUNDAY and SATURDAY equal java.util.Calendar's day-of-week values; MIN_ROWS and MAX_ROWS
     * bound the week rows of a month page.
     */
    companion object {
        const val TAG = "ReSignCalendarView"
        const val DAYS_IN_WEEK = 7
        const val MIN_ROWS = 5
        const val DEFAULT_ROWS = 5
        const val MAX_ROWS = 6
        const val SUNDAY = 1

        const val SATURDAY = 7
    }

    private val titleContainer: ViewGroup
    private val weekContainer: LinearLayout

    private val contentPager: ViewPager
    private val progressBar: ProgressBar

    private val titleView: TextView
    private val leftButton: ImageView
    private val rightButton: ImageView

    private val pageAdapter = PageAdapter()

    /**
     * Natural height of one date cell, measured once in init; DateAdapter scales cells against it.
     */
    private var itemHeight: Int = 0

    /**
     * Fixed height passed to super.onMeasure: title row, weekday row and DEFAULT_ROWS cells,
     * computed once in init.
     */
    private var totalHeight = 0

    private var itemClickListener: OnItemClickListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_resign_in_calendar, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER

        titleContainer = this@ReSignCalendarView.requireViewById<ViewGroup>(R.id.resign_in_calendar_title_container)
        weekContainer =
            this@ReSignCalendarView.requireViewById<LinearLayout>(R.id.resign_in_calendar_week_container)

        contentPager = this@ReSignCalendarView.requireViewById<ViewPager>(R.id.resign_in_calendar_content)
        progressBar = this@ReSignCalendarView.requireViewById<ProgressBar>(R.id.resign_in_calendar_progressBar)

        titleView = this@ReSignCalendarView.requireViewById<TextView>(R.id.tv_resign_in_calendar_title)
        leftButton = this@ReSignCalendarView.requireViewById<ImageView>(R.id.btn_resign_in_calendar_left)
        rightButton = this@ReSignCalendarView.requireViewById<ImageView>(R.id.btn_resign_in_calendar_right)

        contentPager.adapter = pageAdapter
        contentPager.addOnPageChangeListener(this)

        // Button tint follows state_enabled, so disabling a button in onPageSelected changes its
        // color.
        val leftRightIconColor = ColorStateHelper.createColorStateList(
            android.R.attr.state_enabled,
            ThemeColors.getColor(context, R.color.megami_text_fade),
            ThemeColors.getColor(context, R.color.megami_theme_primary)
        )
        ViewTintHelper.setImageTintList(leftButton, leftRightIconColor)
        ViewTintHelper.setImageTintList(rightButton, leftRightIconColor)

        leftButton.setOnClickListener {
            moveToPrevious()
        }
        rightButton.setOnClickListener {
            // Reading the next property moves the pager forward one page.
            next
        }

        // Each string becomes one equal-width label; they line up with the seven grid columns when
        // the array has seven entries.
        resources.getStringArray(R.array.week_string_array).forEach {
            weekContainer.addView(createWeekLabel(it))
        }

        // A throwaway cell, inflated without attaching, measured unconstrained to learn its
        // natural height.
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_resign_in_date, this, false
        )
        itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        itemHeight = itemView.measuredHeight

        val minHeight = DEFAULT_ROWS * itemHeight
        contentPager.minimumHeight = minHeight
        // The pager's existing layout params are changed in place to the five-row height.
        var lp = contentPager.layoutParams
        lp.height = minHeight

        // Starts hidden behind the progress bar until setUpReSignData arrives.
        setLoading(true)

        // measure runs regardless of visibility, so hiding these containers just above does not
        // zero their heights.
        titleContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        weekContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        totalHeight = titleContainer.measuredHeight +
                weekContainer.measuredHeight +
                minHeight
    }

    /**
     * Weight 1 with zero width gives every label an equal share of the week row.
     */
    fun createWeekLabel(text: String): TextView {
        val textView = AppCompatTextView(context)
        textView.text = text
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ThemeColors.getColor(context, R.color.megami_theme_primary))
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                R.dimen.megami_text_normal_size
            ).toFloat()
        )
        val lp = LinearLayout.LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        )
        lp.weight = 1f
        textView.layoutParams = lp
        return textView
    }

    /**
     * Below page 0 ViewPager clamps the index, so this does nothing there; the left button is also
     * disabled then.
     */
    fun moveToPrevious() {
        val position = contentPager.currentItem
        contentPager.currentItem = position - 1
    }

    private val next: Unit
        get() {
            val position = contentPager.currentItem
            contentPager.currentItem = position + 1
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Each side gets a sixteenth of the width, e.g. 1080 px gives 1080 / 8 / 2 = 67 px,
        // leaving about 7/8 for the grid.
        val pagePadding = width / 8 / 2
        setPadding(
            pagePadding,
            paddingTop,
            pagePadding,
            paddingBottom
        )

        // The height spec is replaced with exactly totalHeight, whatever the parent offers and
        // whether or not the view is loading; six-row months fit only because DateAdapter scales
        // their cells.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                totalHeight,
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Also called directly by setUpReSignData. The title comes from PageAdapter, and each arrow is
     * enabled only when a page exists on that side.
     */
    override fun onPageSelected(position: Int) {
        Logger.debug(TAG, "onPageSelected: $position")
        titleView.text = pageAdapter.getPageTitle(position)
        leftButton.isEnabled = position > 0
        rightButton.isEnabled = position < pageAdapter.count - 1
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Loading shows only the progress bar; otherwise the title, weekday row and pager show and the
     * bar hides.
     */
    fun setLoading(isLoading: Boolean) {
        titleContainer.visibility = if (isLoading) GONE else VISIBLE
        weekContainer.visibility = if (isLoading) GONE else VISIBLE
        contentPager.visibility = if (isLoading) GONE else VISIBLE
        progressBar.visibility = if (isLoading) VISIBLE else GONE
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }


    /**
     * Requires a non-empty list, since element 0 is read unconditionally. Entries are indexed by
     * dayStamp, a later entry replacing an earlier one with the same stamp.
     */
    fun setUpReSignData(reSignData: List<ReSignInInfo>) {
        setLoading(false)

        val data = SparseArray<ReSignInInfo>()

        reSignData.forEach {
            data.put(it.dayStamp, it)
        }

        // After the swap, first holds the later end of the list and last the earlier, whichever
        // order the list came in.
        var first: ReSignInInfo = reSignData[0]
        var last: ReSignInInfo = reSignData[reSignData.size - 1]
        if (first.dayStamp <= last.dayStamp) {
            val temp: ReSignInInfo = last
            last = first
            first = temp
        }
        // Counts months from the earliest end's month until reaching the latest end's month, e.g.
        // entries from 15 March to 3 May give count 3.
        var dayStamp: Int = CalendarHelper.toMonthStamp(first.timeStamp)
        var count = 1
        var calendarPointer = CalendarHelper.newCalendar()
        calendarPointer.timeInMillis = last.timeStamp
        calendarPointer.set(Calendar.DAY_OF_MONTH, 1)

        while (CalendarHelper.calendarToMonthStamp(calendarPointer) < dayStamp) {
            count++
            calendarPointer.add(Calendar.MONTH, 1)
        }
        // pointer marks the first page's month, starting at midnight on the 1st of the earliest
        // end's month.
        var pointer = Calendar.getInstance(CalendarHelper.getTimeZone())
        pointer.timeInMillis = last.timeStamp
        pointer[Calendar.DAY_OF_MONTH] = 1
        pointer[Calendar.HOUR_OF_DAY] = 0
        pointer[Calendar.MILLISECOND] = 0
        pointer[Calendar.SECOND] = 0
        pointer[Calendar.MINUTE] = 0

        // skip the head month when its data already shows in the next month's first row
        if (count >= 2) {
            dayStamp = CalendarHelper.toDayStamp(last.timeStamp)
            calendarPointer.timeInMillis = last.timeStamp
            calendarPointer[Calendar.DAY_OF_MONTH] = 1
            calendarPointer.add(Calendar.MONTH, 1)
            // Reassigning timeInMillis resolves the pending field changes, so the DAY_OF_WEEK set
            // below moves from the settled 1st of the next month.
            calendarPointer.timeInMillis = calendarPointer.timeInMillis
            // Moves to the Sunday of the week holding that 1st; if the 1st is a Wednesday, this
            // Sunday is three days earlier, inside the head month.
            calendarPointer[Calendar.DAY_OF_WEEK] = SUNDAY
            // An earliest entry on or after that Sunday is already visible on the next month's
            // page, so the first page starts one month later.
            if (dayStamp >= CalendarHelper.calendarToDayStamp(calendarPointer)) {
                pointer.add(Calendar.MONTH, 1)
                count--
            }
        }
        if (count >= 2) {
            // check for the date of tail
            dayStamp = CalendarHelper.toDayStamp(first.timeStamp)
            calendarPointer.timeInMillis = first.timeStamp
            // Goes to the month before the latest end's month, then to its last day and that
            // week's Saturday, the end of its last row.
            calendarPointer.add(Calendar.MONTH, -1)
            calendarPointer.timeInMillis = calendarPointer.timeInMillis
            calendarPointer[Calendar.DAY_OF_MONTH] =
                calendarPointer.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendarPointer.timeInMillis = calendarPointer.timeInMillis
            calendarPointer[Calendar.DAY_OF_WEEK] = SATURDAY
            // A latest entry on or before that Saturday already shows on the previous page, so the
            // tail month is dropped; pointer needs no change because pages run forward from it.
            if (dayStamp <= CalendarHelper.calendarToDayStamp(calendarPointer)) {
                count--
            }
        }
        Logger.debug(TAG, "setUpReSignData: monthCount=$count")

        // setMonthCount must come first, because setTitle and setMonthData index the lists it
        // sizes.
        pageAdapter.setMonthCount(count)
        // Titles show year and month in the helper's time zone, one per page, as pointer advances
        // a month each pass.
        val dateFormat = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
        dateFormat.timeZone = CalendarHelper.getTimeZone()
        for (i in 0 until count) {
            pageAdapter.setTitle(
                i,
                dateFormat.format(pointer.timeInMillis)
            )
            calendarPointer = CalendarHelper.newCalendar()
            calendarPointer.timeInMillis = pointer.timeInMillis
            // Moves to the Sunday of the week holding the 1st, so the leading cells hold days of
            // the previous month.
            calendarPointer[Calendar.DAY_OF_WEEK] = SUNDAY
            val weekCount = getWeeksInMonth(pointer.timeInMillis)
                .coerceIn(MIN_ROWS, MAX_ROWS)
            val itemCount = weekCount * DAYS_IN_WEEK
            var list = ArrayList<ReSignInInfo>(itemCount)
            for (k in 0 until itemCount) {
                val stamp: Int = CalendarHelper.calendarToDayStamp(calendarPointer)
                Logger.debug(TAG, "setUpReSignData: dayStamp=$stamp")
                // Days without data, including those of neighbouring months, get a STATUS_NONE
                // placeholder.
                var oneDayInfo = data[stamp]
                if (oneDayInfo == null) {
                    oneDayInfo = ReSignInInfo(calendarPointer.timeInMillis, stamp, ReSignInInfo.STATUS_NONE)
                }
                list.add(oneDayInfo)

                calendarPointer.add(Calendar.DAY_OF_YEAR, 1)
            }
            pageAdapter.setMonthData(i, list, weekCount)
            pointer.add(Calendar.MONTH, 1)
        }
        // Opens the newest month. onPageSelected is called directly so the title and arrows update
        // even when the current item does not change.
        contentPager.currentItem = count - 1
        onPageSelected(count - 1)
    }

    /**
     * Number of week rows in the month of [timeStamp], with weeks starting on Sunday.
     **/
    fun getWeeksInMonth(timeStamp: Long): Int {
        val cal: Calendar = Calendar.getInstance(CalendarHelper.getTimeZone())
        cal.timeInMillis = timeStamp
        cal.firstDayOfWeek = SUNDAY
        return cal.getActualMaximum(Calendar.WEEK_OF_MONTH)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // DateAdapter instances are the only adapters given this listener, in setMonthCount, so
        // the cast holds.
        val dayInfo: ReSignInInfo? =
            (adapter as DateAdapter).getItem(position)
        if (dayInfo != null) {
            itemClickListener?.onDateClick(dayInfo)
        }
    }

    /**
     * Holds one prebuilt RecyclerView per month, reused across ViewPager's instantiate and destroy
     * calls, with its DateAdapter and title at the same index.
     */
    inner class PageAdapter : PagerAdapter() {

        private val pageViews: MutableList<RecyclerView> = ArrayList()
        private val recyclerAdapters: MutableList<DateAdapter> = ArrayList()
        private val titles: MutableList<String?> = ArrayList()

        /**
         * Fills the page of the given month with its days
         **/
        fun setMonthData(
            position: Int,
            dateList: List<ReSignInInfo>,
            weekCount: Int
        ) {
            val recyclerAdapter: DateAdapter = recyclerAdapters[position]
            recyclerAdapter.setWeekCount(weekCount)
            recyclerAdapter.setNewData(dateList)
            // Setting the adapter again drops existing holders so cells are sized for the new row count.
            pageViews[position].adapter = recyclerAdapter
        }

        fun setTitle(position: Int, title: String) {
            titles[position] = title
        }


        @SuppressLint("NotifyDataSetChanged")
        fun setMonthCount(count: Int) {
            // An unchanged count keeps the existing pages and adapters, which setMonthData then
            // refills.
            if (pageViews.size == count) {
                return
            }
            pageViews.clear()
            recyclerAdapters.clear()
            titles.clear()

            for (i in 0 until count) {
                val recyclerView = RecyclerView(context)
                recyclerView.layoutManager =
                    GridLayoutManager(context, DAYS_IN_WEEK)
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

                val recyclerAdapter = DateAdapter()
                recyclerAdapter.setOnItemClickListener(this@ReSignCalendarView)
                recyclerView.adapter = recyclerAdapter

                pageViews.add(recyclerView)

                recyclerAdapters.add(recyclerAdapter)
                titles.add(null)
            }

            // Together with getItemPosition returning POSITION_NONE, this makes ViewPager drop and
            // re-instantiate every page.
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Only detaches the view; it stays in pageViews and is re-added by instantiateItem.
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Out-of-range positions, including any before setMonthCount, give null.
            return if (position >= 0 && position < titles.size) titles[position] else null
        }

        fun getColor(colorRes: Int): Int {
            return ThemeColors.getColor(context, colorRes)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pageViews[position]
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    /**
     * Binds one month's cells; weekCount must be set before holders are created, since cell size
     * is fixed at creation.
     */
    inner class DateAdapter : BaseQuickAdapter<ReSignInInfo, BaseViewHolder>(R.layout.item_resign_in_date) {

        private var weekCount = MIN_ROWS

        fun setWeekCount(count: Int) {
            weekCount = count
        }

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            // Five rows keep natural size; six rows scale to 5/6, so six cells fill the height of
            // five.
            val scale = 5f / weekCount
            val tvDate: TextView = holder.getView<View>(R.id.tv_date) as TextView
            val ivStatus: ImageView = holder.getView<View>(R.id.iv_status) as ImageView

            val marginTop: Int = resources.getDimensionPixelOffset(R.dimen.resign_date_item_marginTop)
            val marginBottom: Int = resources.getDimensionPixelOffset(R.dimen.resign_date_item_marginBottom)
            val layoutParams = tvDate.layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Margins shrink twice as hard as the cell when rows are added. Example with
            // itemHeight 120 and both margins 10, six rows: scale 0.833, margins 4 each, height
            // 100, text scale (100 - 8) / (120 - 20) = 0.92.
            val dateSpaceScale = if (scale < 1) scale / 2 else 1f
            layoutParams.topMargin = (marginTop * dateSpaceScale).toInt()
            layoutParams.bottomMargin = (marginBottom * dateSpaceScale).toInt()

            val calculatedHeight = (itemHeight * scale).toInt()
            val textScale =
                (calculatedHeight - layoutParams.topMargin - layoutParams.bottomMargin) * 1.0f / (itemHeight - marginBottom - marginTop)
            tvDate.scaleX = textScale
            tvDate.scaleY = textScale

            ivStatus.scaleX = textScale
            ivStatus.scaleY = textScale

            val itemLayoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            itemLayoutParams.height = calculatedHeight
            return holder
        }

        @SuppressLint("SetTextI18n")
        override fun convert(
            helper: BaseViewHolder,
            info: ReSignInInfo
        ) {
            val tvDate: TextView = helper.getView<View>(R.id.tv_date) as TextView
            val ivStatus: ImageView =
                helper.getView<View>(R.id.iv_status) as ImageView
            // The last two decimal digits of dayStamp are shown as the day number.
            tvDate.text = (info.dayStamp % 100).toString()

            val colorPrimary = ThemeColors.getColor(context, R.color.megami_theme_primary)
            // Only STATUS_SIGN_ENABLE cells are made clickable and drawn with a tinted background;
            // signed and disabled days get their own icon, and any other status shows faded text
            // with no icon.
            if (info.status == ReSignInInfo.STATUS_SINGED) {
                helper.itemView.isClickable = false
                tvDate.background = null
                tvDate.setTextColor(ThemeColors.getColor(context, R.color.megami_theme_primary))

                ivStatus.setImageResource(R.drawable.ic_sign_in_right)
                ViewTintHelper.setImageTintColor(ivStatus, colorPrimary)
            } else if (info.status == ReSignInInfo.STATUS_SIGN_ENABLE) {
                helper.itemView.isClickable = true
                tvDate.setBackgroundResource(R.drawable.bg_resign_in_state_enable)
                tvDate.setTextColor(ThemeColors.getColor(context, android.R.color.white))
                ViewTintHelper.setBackgroundTintColor(tvDate, colorPrimary)

                ivStatus.setImageDrawable(null)
            } else if (info.status == ReSignInInfo.STATUS_SIGN_DISABLE) {
                helper.itemView.isClickable = false
                tvDate.background = null
                tvDate.setTextColor(ThemeColors.getColor(context, R.color.megami_text_fade))
                ivStatus.setImageResource(R.drawable.ic_resign_in_wrong)
                ViewTintHelper.setImageTintColor(ivStatus, colorPrimary)
            } else {
                helper.itemView.isClickable = false
                tvDate.background = null
                tvDate.setTextColor(ThemeColors.getColor(context, R.color.megami_text_fade))
                ivStatus.setImageDrawable(null)
            }
        }
    }

    interface OnItemClickListener {
        fun onDateClick(bean: ReSignInInfo)
    }
}
