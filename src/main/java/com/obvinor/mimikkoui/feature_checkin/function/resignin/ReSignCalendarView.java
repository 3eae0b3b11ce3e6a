/*
 * Shows re-sign days month by month: a ViewPager holds one seven-column RecyclerView grid per
 * month, with a title row, week-day labels and prev/next arrows above it. The constructor measures
 * one date cell and fixes the pager at five rows. It also fixes the whole view's height, which
 * onMeasure then enforces. The view starts in the loading state until setUpReSignData receives a
 * non-empty list; that method works out the month range, fills each page with five or six weeks of
 * cells and jumps to the last month. Page changes refresh the title and arrows, and cell clicks
 * are passed to the listener given through setOnItemClickListener.
 */
package com.obvinor.mimikkoui.feature_checkin.function.resignin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

import def.AccountSettings;
import def.CalendarUtils;
import def.ColorUtils;
import def.DebugLog;
import def.MathUtils;
import def.R;
import def.TintUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 补签日历控件，按月分页显示日期
 */
public class ReSignCalendarView extends LinearLayout implements ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "ReSignCalendarView";
    public static final int DAYS_PER_WEEK = 7;
    public static final int MAX_WEEK_ROWS = 5;
    /**
     * Base row count: it sets the pager's fixed height and is the reference that DateGridAdapter
     * scales six-row months against.
     */
    public static final int MIN_WEEK_ROWS = 5;
    /**
     * Upper bound when clamping a month's week count, so a page has at most 42 cells.
     */
    public static final int MAX_MONTH_WEEKS = 6;
    private static final int DEFAULT_FIRST_DAY = Calendar.SUNDAY;
    private static final int DEFAULT_WEEK_COUNT = 7;

    private ViewGroup titleContainer;

    private LinearLayout weekContainer;

    private ViewPager calendarPager;

    private ProgressBar loadingBar;

    private TextView titleView;

    private ImageView leftButton;

    private ImageView rightButton;


    /**
     * Owns every month page and its grid adapter; setUpReSignData resizes and fills it.
     */
    private MonthPagerAdapter pagerAdapter;

    /**
     * Natural height of one date cell, measured once in the constructor; all height and scale
     * maths start from it.
     */
    private int itemHeight;

    /**
     * Title height plus week-row height plus five cell rows, computed once; six-week months do not
     * raise it, their cells shrink instead.
     */
    private int totalHeight; // 总高度

    public ReSignCalendarView(Context context) {
        this(context, null);
    }

    public ReSignCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReSignCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_resign_calendar, this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // 初始化view
        titleContainer = (ViewGroup) findViewById(R.id.title_content);
        weekContainer = (LinearLayout) findViewById(R.id.week_container);
        calendarPager = (ViewPager) findViewById(R.id.calendar_content);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);

        titleView = (TextView) findViewById(R.id.tv_date_title);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        rightButton = (ImageView) findViewById(R.id.btn_right);

        // 为viewPager设置adapter
        pagerAdapter = new MonthPagerAdapter();
        calendarPager.setAdapter(pagerAdapter);
        calendarPager.addOnPageChangeListener(this);

        // 控件着色
        ColorStateList tintRipple = ColorUtils.createStateList(
                android.R.attr.state_enabled, getColor(R.color.textColorGray),
                AccountSettings.getInstance().getSkinThemeColor());
        // Both arrows get a colour state list keyed on the enabled state, so the arrows that
        // onPageSelected disables at the first or last page look different.
        TintUtils.tint(leftButton, tintRipple);
        TintUtils.tint(rightButton, tintRipple);
        leftButton.setOnClickListener(this::onPrevClick);
        rightButton.setOnClickListener(this::onNextClick);

        // Adds one equal-weight label per array entry; grid rows start on Sunday, so labels line
        // up with columns only if the array also begins with Sunday.
        LinearLayout weekDayContainer = weekContainer;
        String[] weekSimples = getResources().getStringArray(R.array.week_day_simple_array);
        for (String weekSimple : weekSimples) {
            weekDayContainer.addView(createWeekLabel(weekSimple));
        }

        // Inflated without attaching, only to be measured; measure(0, 0) passes UNSPECIFIED specs
        // and so yields the cell's natural height.
        View item = LayoutInflater.from(context).inflate(R.layout.item_resign_date, this, false);
        item.measure(0, 0);
        itemHeight = item.getMeasuredHeight();
        // E.g. a 120px cell gives a 600px pager; the height is also written into the layout params
        // so the pager does not size itself to its content.
        int minHeight = itemHeight * MIN_WEEK_ROWS;
        calendarPager.setMinimumHeight(minHeight);
        calendarPager.getLayoutParams().height = minHeight;

        // 一开始显示加载中
        setLoading(true);

        // 测量title和周的高度
        titleContainer.measure(0, 0);
        weekContainer.measure(0, 0);
        // Measured with UNSPECIFIED specs like the cell, so the hidden state set just above does
        // not affect these heights.
        totalHeight = titleContainer.getMeasuredHeight() + weekContainer.getMeasuredHeight() + minHeight;

        DebugLog.d(TAG, "ReSignCalendarView: reSignDateContentHeight=" + minHeight + ", ddd=" + minHeight * 0.16666669F);
        // 进度条着色
        TintUtils.tint(loadingBar, AccountSettings.getInstance().getSkinThemeColor());
    }

    private void onPrevClick(View view) {
        selectPrevPage();
    }

    private void onNextClick(View view) {
        selectNextPage();
    }

    /**
     * ViewPager clamps an out-of-range index, so pressing an arrow at either end leaves the page
     * unchanged.
     */
    private void selectPrevPage() {
        calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
    }

    private void selectNextPage() {
        calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
    }

    /**
     * Width 0 with weight 1 makes every label take an equal share of the week row.
     */
    private TextView createWeekLabel(String content) {
        TextView textView = new AppCompatTextView(getContext());
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(AccountSettings.getInstance().getSkinThemeColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_text_size_normal));
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Side padding is width / 16 on each side, one eighth of the width in total; e.g. a 1080px
        // width gives 67px on each side.
        int itemResPadding = MeasureSpec.getSize(widthMeasureSpec) / 8 / 2;
        setPadding(itemResPadding, getPaddingTop(), itemResPadding, getPaddingBottom());

        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        DebugLog.d(TAG, "onMeasure: height=" + height + ", mTotalCostHeight=" + totalHeight);
        // super is passed totalHeight as EXACTLY, so the view's measured height is totalHeight
        // whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Loading shows only the progress bar; otherwise title, week row and pager show and the bar is
     * gone.
     */
    public void setLoading(boolean isLoading) {
        titleContainer.setVisibility(isLoading ? GONE : VISIBLE);
        weekContainer.setVisibility(isLoading ? GONE : VISIBLE);
        calendarPager.setVisibility(isLoading ? GONE : VISIBLE);
        loadingBar.setVisibility(isLoading ? VISIBLE : GONE);
    }

    /**
     * Requires a non-empty list, since data.get(0) throws on an empty one. Only the first and last
     * elements set the date range, so the list must be ordered by day stamp in either direction.
     * The elements in between only feed the lookup map.
     */
    public void setUpReSignData(List<ReSignDay> data) {
        setLoading(false);
        // Keyed by day stamp; when two entries share a stamp, the later one wins.
        SparseArray<ReSignDay> timeSpace = new SparseArray<>();
        for (ReSignDay ds : data) {
            timeSpace.put(ds.getDayStamp(), ds);
        }

        // 日期计算
        ReSignDay firstData = data.get(0);
        ReSignDay lastData = data.get(data.size() - 1);
        // Swapping makes firstData the earlier end, so a descending list gives the same range.
        if (firstData.getDayStamp() > lastData.getDayStamp()) {
            ReSignDay tmp = firstData;
            firstData = lastData;
            lastData = tmp;
        }

        // Walks from the 1st of the first date's month a month at a time until its month index
        // reaches lastMonth, counting one page per month along the way.
        int lastMonth = CalendarUtils.getMonthIndex(lastData.getTimeStamp());
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTimeInMillis(firstData.getTimeStamp());
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 一个月第一天
        int monthCount = 1;
        while (CalendarUtils.getMonthIndex(calendar) < lastMonth) {
            monthCount++;
            calendar.add(Calendar.MONTH, 1);
        }

        int dayOfFirstWeek;


        // 最前
        Calendar firstMonthDay = Calendar.getInstance(CalendarUtils.getTimeZone());
        firstMonthDay.setTimeInMillis(firstData.getTimeStamp());
        firstMonthDay.set(Calendar.DAY_OF_MONTH, 1);
        firstMonthDay.set(Calendar.HOUR_OF_DAY, 0);
        firstMonthDay.set(Calendar.MILLISECOND, 0);
        firstMonthDay.set(Calendar.SECOND, 0);
        firstMonthDay.set(Calendar.MINUTE, 0);
        // 若第一个日期已落在下个月日历的首周内，则从下个月开始显示
        if (monthCount >= 2) {
            dayOfFirstWeek = CalendarUtils.getWeekStamp(firstData.getTimeStamp());
            calendar.setTimeInMillis(firstData.getTimeStamp());
            calendar.set(Calendar.DAY_OF_MONTH, 1); // 一个月第一天
            calendar.add(Calendar.MONTH, 1); // 增加一个月份
            // Re-reading the time resolves the pending field changes, so the Sunday below is found
            // in the week of the next month's 1st.
            calendar.setTimeInMillis(calendar.getTimeInMillis()); // 到下一个月份一号
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            if (dayOfFirstWeek >= CalendarUtils.getDayStamp(calendar)) {
                firstMonthDay.add(Calendar.MONTH, 1); // 增加一个月
                monthCount--;
            }
        }

        //最后
        // 若最后一个日期已落在上个月日历的末周内，则少显示一个月
        if (monthCount >= 2) {
            int dayOfLastWeek = CalendarUtils.getWeekStamp(lastData.getTimeStamp());
            calendar.setTimeInMillis(lastData.getTimeStamp());
            calendar.add(Calendar.MONTH, -1); // 推前一个月
            calendar.setTimeInMillis(calendar.getTimeInMillis());
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));// 设置到上个月末
            calendar.setTimeInMillis(calendar.getTimeInMillis());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY); // 该周的周六
            if (dayOfLastWeek <= CalendarUtils.getDayStamp(calendar)) {
                monthCount--;
            }
        }
        DebugLog.d(TAG, "setUpReSignData: monthCount=" + monthCount);
        // Pages are rebuilt only when the count changes; otherwise the existing grids are refilled
        // by bindMonth below.
        pagerAdapter.setMonthCount(monthCount);
        // Titles are formatted in the same time zone as the calendars, so a page's title matches
        // its grid.
        DateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        monthFormat.setTimeZone(CalendarUtils.getTimeZone());
        for (int i = 0; i < monthCount; i++) {
            pagerAdapter.setPageTitle(i, monthFormat.format(firstMonthDay.getTimeInMillis()));
            // 得到月份的第一周
            Calendar firstWeekDay = CalendarUtils.getCalendar();
            firstWeekDay.setTimeInMillis(firstMonthDay.getTimeInMillis());
            firstWeekDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            // E.g. a 28-day month starting on Sunday spans 4 weeks and is raised to 5 (35 cells).
            // A 31-day month starting on Saturday spans 6 (42 cells).
            int weeksInMonth = MathUtils.clamp(getWeeksInMonth(firstMonthDay.getTimeInMillis()), MIN_WEEK_ROWS, MAX_MONTH_WEEKS);
            int dayInMonth = weeksInMonth * DAYS_PER_WEEK;
            List<ReSignDay> dates = new ArrayList<>(dayInMonth);
            // 每一天
            for (int j = 0; j < dayInMonth; j++) {
                int id = CalendarUtils.getDayStamp(firstWeekDay);
                DebugLog.d(TAG, "setUpReSignData: dayStamp=" + id);
                ReSignDay date = timeSpace.get(id);
                if (date == null) {
                    date = new ReSignDay(firstWeekDay.getTimeInMillis(), id, 0);
                }
                dates.add(date);
                firstWeekDay.add(Calendar.DAY_OF_YEAR, 1);
            }
            pagerAdapter.bindMonth(i, dates, weeksInMonth);
            firstMonthDay.add(Calendar.MONTH, 1);
        }

        // Opens on the latest month. onPageSelected is called directly because setCurrentItem does
        // not report a selection when the index is already current, e.g. 0 with a single page.
        int index = monthCount - 1;
        calendarPager.setCurrentItem(index);
        onPageSelected(index);
    }

    /**
     * Counts Sunday-first weeks the month touches; Calendar.getInstance also uses the default
     * locale's minimal days in the first week.
     */
    private int getWeeksInMonth(long date) {
        Calendar calendar = Calendar.getInstance(CalendarUtils.getTimeZone());
        calendar.setTimeInMillis(date);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        return calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Sets the title from the adapter and enables the left arrow unless on the first page and the
     * right arrow unless on the last.
     */
    @Override
    public void onPageSelected(int position) {
        DebugLog.d(TAG, "onPageSelected: " + position);
        titleView.setText(pagerAdapter.getPageTitle(position));
        leftButton.setEnabled(position > 0);
        rightButton.setEnabled(position < pagerAdapter.getCount() - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Every grid adapter registers this view, so the cast holds; the selected day goes to the
     * listener only when both it and the item are non-null.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReSignDay reSign = (ReSignDay) ((DateGridAdapter) adapter).getItem(position);
        if (reSign != null && this.listener != null) {
            listener.onDateSelected(reSign);
        }
    }

    /**
     * Keeps one live RecyclerView per month for the adapter's whole life. pages, adapters and
     * pageTitles are parallel lists sharing the month index.
     */
    private class MonthPagerAdapter extends PagerAdapter {

        private List<RecyclerView> pages = new ArrayList<>();

        private List<DateGridAdapter> adapters = new ArrayList<>();

        private List<String> pageTitles = new ArrayList<>();

        public MonthPagerAdapter() {
        }

        /**
         * An unchanged count keeps the old pages and titles; callers then overwrite each month
         * through bindMonth and setPageTitle.
         */
        public void setMonthCount(int monthCount) {
            if (pages.size() == monthCount) {
                return;
            }
            pages.clear();
            adapters.clear();
            pageTitles.clear();
            for (int i = 0; i < monthCount; i++) {
                RecyclerView view = new RecyclerView(getContext());
                view.setLayoutManager(new GridLayoutManager(getContext(), DAYS_PER_WEEK));
                view.setOverScrollMode(OVER_SCROLL_NEVER);
                DateGridAdapter adapter = new DateGridAdapter();
                adapter.setOnItemClickListener(ReSignCalendarView.this);
                view.setAdapter(adapter);
                pages.add(view);
                adapters.add(adapter);
                // Null placeholders give the list its size, so setPageTitle can use set(index).
                pageTitles.add(null);
            }
            notifyDataSetChanged();
        }

        /**
         * spanCount here stores the week-row count for cell sizing; the grid's seven columns come
         * from its GridLayoutManager. It is set before the adapter is reattached so that new
         * holders use it.
         */
        public void bindMonth(int index, List<ReSignDay> data, int weeksInMonth) {
            DateGridAdapter adapter = adapters.get(index);
            adapter.setSpanCount(weeksInMonth);
            adapter.clearAll();
            adapter.addAll(data);
            // Setting the adapter again drops existing holders so cells are sized for the new row count.
            pages.get(index).setAdapter(adapter);
        }

        public void setPageTitle(int index, String title) {
            pageTitles.set(index, title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions return null instead of throwing, so onPageSelected can ask
            // for any index.
            if (position < 0 || position >= pageTitles.size()) {
                return null;
            }

            return pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the stored RecyclerView itself, so scrolling back to a month shows the same
            // grid instance.
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * POSITION_NONE makes the pager remove and re-add every page after notifyDataSetChanged,
         * picking up a new month count.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Date cells are sized so that the page's rows always fill the five-row height reserved by the
     * parent view.
     */
    private class DateGridAdapter extends BaseRecyclerAdapter {

        private int spanCount = MIN_WEEK_ROWS;

        public DateGridAdapter() {
            super(R.layout.item_resign_date);
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder itemHolder = super.onCreateDefViewHolder(parent, viewType);

            // Five rows give 1; six give 5/6 ≈ 0.833.
            final float dateItemScale = MIN_WEEK_ROWS / (spanCount * 1f);

            TextView dateView = itemHolder.getView(R.id.tv_date);
            ImageView statusView = itemHolder.getView(R.id.iv_status);

            final int topMargin = getResources().getDimensionPixelOffset(R.dimen.resign_date_item_marginTop);
            final int bottomMargin = getResources().getDimensionPixelOffset(R.dimen.resign_date_item_marginBottom);

            float marginScale = 1f;

            // When shrinking, margins are cut harder than the cell, to half the row scale (≈ 0.417
            // for six rows), leaving more room for the content.
            if (dateItemScale < 1f) {
                marginScale = dateItemScale / 2;
            }

            MarginLayoutParams params = (MarginLayoutParams) dateView.getLayoutParams();
            if (params == null) {
                params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            }

            params.topMargin = (int) (topMargin * marginScale);
            params.bottomMargin = (int) (bottomMargin * marginScale);

            // E.g. a 120px cell with 10px margins: six rows give a cell of about 100px, margins of
            // 4px and content of 92px against 100px, so scale ≈ 0.92.
            int itemHeight = (int) (ReSignCalendarView.this.itemHeight * dateItemScale);
            int contentHeight = (itemHeight - params.topMargin - params.bottomMargin);
            int originContentHeight = ReSignCalendarView.this.itemHeight - bottomMargin - topMargin;

            float scale = contentHeight * 1f / originContentHeight;

            dateView.setScaleX(scale);
            dateView.setScaleY(scale);

            statusView.setScaleX(scale);
            statusView.setScaleY(scale);

            // The scaled cell height keeps rows × height within the pager: 6 × 100 ≈ 5 × 120.
            MarginLayoutParams itemHolderParams = (MarginLayoutParams) itemHolder.itemView.getLayoutParams();
            if (itemHolderParams == null) {
                itemHolderParams = new ViewGroup.MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            }
            itemHolderParams.height = itemHeight;

            return itemHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindDate(helper, (ReSignDay) item);
        }

        /**
         * Runs on every bind, so each branch resets clickability, background, text colour and icon
         * to avoid leftovers on reused holders.
         */
        protected void bindDate(BaseViewHolder holder, ReSignDay day) {
            TextView dateView = holder.getView(R.id.tv_date);
            ImageView statusView = holder.getView(R.id.iv_status);
            // Shows the last two decimal digits of the day stamp as the date number.
            dateView.setText(String.valueOf(day.getDayStamp() % 100));
            int themeColor = AccountSettings.getInstance().getSkinThemeColor();
            boolean isCustom = AccountSettings.getInstance().isCustomSkin();

            // Status 2 is the only clickable branch and gets a theme-tinted background with white
            // text; 1 shows the tinted ic_right_8dp icon and 3 the ic_wrong_8dp icon. Any other
            // value shows a plain gray date.
            switch (day.getStatus()) {
                case 1:
                    holder.itemView.setClickable(false);
                    dateView.setBackground(null);
                    dateView.setTextColor(getColor(isCustom ? R.color.textColorBlackTint_custom : R.color.textColorBlackTint));
                    statusView.setImageResource(R.drawable.ic_right_8dp);
                    TintUtils.tint(statusView, themeColor);
                    break;
                case 2:
                    holder.itemView.setClickable(true);
                    dateView.setBackgroundResource(R.drawable.replenish_item_bg);
                    dateView.setTextColor(getColor(android.R.color.white));
                    TintUtils.tintBackground(dateView, themeColor);
                    statusView.setImageDrawable(null);
                    break;
                case 3:
                    holder.itemView.setClickable(false);
                    dateView.setBackground(null);
                    dateView.setTextColor(getColor(isCustom ? R.color.textColorGray_custom : R.color.textColorGray));
                    statusView.setImageResource(R.drawable.ic_wrong_8dp);
                    TintUtils.tint(statusView, themeColor);
                    break;
                default:
                    holder.itemView.setClickable(false);
                    dateView.setBackground(null);
                    dateView.setTextColor(getColor(isCustom ? R.color.textColorGray_custom : R.color.textColorGray));
                    statusView.setImageDrawable(null);
                    break;
            }
        }
    }

    /**
     * Resolves a colour resource against the view's context.
     */
    private int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Receives the ReSignDay behind a clicked cell; it is set through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        /**
         * callback when date is selected
         *
         * @param date selected date
         */
        void onDateSelected(ReSignDay date);
    }
}
