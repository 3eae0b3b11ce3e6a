/*
 * Shows one week of check-in days and the number of re-sign cards left, and lets a tap re-sign
 * every unsigned day from that point to the end of the week. Construction inflates the layout and
 * sends two requests together, one for the card count and one for the week's sign status. Each
 * observer stores its data in this view's fields and raises its own loaded flag, and whichever
 * reply finishes second calls refreshAdapters to build both grids. A re-sign request reports back
 * through the same week observer, so its reply rebuilds the week data and both grids.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.adapters.SignCalendarAdapter;
import com.obvinor.common.services.SignService;
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.mimikkoui.checkin_feature.R;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ReSignBody;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ReSignTimes;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.WeekSignStatus;
import com.obvinor.common.log.Logger;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplenishUtilView  extends LinearLayout{
    private static final String TAG="ReplenishUtilView";

    private RecyclerView weekRecyclerView;
    private RecyclerView dayRecyclerView;
    private SignCalendarAdapter dayAdapter;
    /**
     * Labels and days of month for the seven shown days, filled by the week observer in row order;
     * index i here, in dayOfMonths and in rewardFlags all refer to the same row.
     */
    private List<String> weekDayNames= new ArrayList<>();
    private List<Integer> dayOfMonths = new ArrayList<>();
    /**
     * A true entry marks a row with a non-zero reward, which the click handler treats as already
     * signed; the week observer sets entries to true and does not reset them.
     */
    private boolean[] rewardFlags = new boolean[7];

    private BaseObserver<PagedDataSet<WeekSignStatus>> weekObserver;
    private BaseObserver<ReSignTimes> timesObserver ;
    private SignService apiService;
    private TextView replenishTimesText;
    private TextView nowDateText;
    /**
     * Both flags start false and stay true once set, so only the first round waits for both
     * replies; any later week reply refreshes the grids at once.
     */
    private boolean weekLoaded = false;
    private boolean timesLoaded= false;
    /**
     * Cards left: set from the times reply and lowered locally when a re-sign is sent.
     */
    private int replenishTimes;
    private int themeColor;

    private List<WeekSignStatus> weekSignStatuses;

    private static final int WEEK_DAYS=7;

    public ReplenishUtilView(Context context) {
        super(context);
        // initObservers must run first, because initView starts both requests and those requests
        // need the observers to exist.
        initObservers(context);
        initView(context);
    }

    public ReplenishUtilView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initObservers(context);
        initView(context);
    }

    public ReplenishUtilView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initObservers(context);
        initView(context);
    }

    private void initObservers(Context context){
        weekObserver=new BaseObserver<PagedDataSet<WeekSignStatus>>(context) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PagedDataSet<WeekSignStatus> s) {
                // A null reply, null rows or an empty page leave all the week data as it was.
                if (s!= null && s.getRows() != null && !s.getRows().isEmpty()){
                    if (s.getRows().size() >0){
                        weekSignStatuses= new ArrayList<>();
                        weekDayNames.clear();
                        dayOfMonths.clear();
                        // The rows are copied into a fixed-size list, and the loop below reads the
                        // first seven of them, so the page must hold at least seven rows.
                        weekSignStatuses=(List<WeekSignStatus>) Arrays.asList(s.getRows().toArray(new WeekSignStatus[0]));
                        for (int i=0;i<WEEK_DAYS;i++){
                            Calendar calendar=Calendar.getInstance();
                            calendar.setTime(parseSignDate(weekSignStatuses.get(i).getSignDate()));
                            // Each date is moved eight hours forward before its weekday and day of
                            // month are read: a row at 20:00 lands at 04:00 the next day, so it is
                            // labelled as that next day.
                            calendar.add(Calendar.HOUR_OF_DAY,8);
                            // Maps the calendar weekday to a one-character label, which gives
                            // seven labels in row order.
                            switch(calendar.get(Calendar.DAY_OF_WEEK)){
                                case Calendar.SUNDAY:
                                    weekDayNames.add("日");
                                    break;
                                case Calendar.MONDAY:
                                    weekDayNames.add("一");
                                    break;
                                case Calendar.TUESDAY:
                                    weekDayNames.add("二");
                                    break;
                                case Calendar.WEDNESDAY:
                                    weekDayNames.add("三");
                                    break;
                                case Calendar.THURSDAY:
                                    weekDayNames.add("四");
                                    break;
                                case Calendar.FRIDAY:
                                    weekDayNames.add("五");
                                    break;
                                case Calendar.SATURDAY:
                                    weekDayNames.add("六");
                                    break;
                            }
                            dayOfMonths.add(calendar.get(Calendar.DAY_OF_MONTH));
                            if (weekSignStatuses.get(i).getReward() != 0){
                                rewardFlags[i] = true;
                            }
                        }
                        Calendar todayCalendar = Calendar.getInstance();
                        // The last row's date sets the year and month header.
                        todayCalendar.setTime(parseSignDate(weekSignStatuses.get(weekSignStatuses.size() - 1).getSignDate()));
                        // This date is read without the eight-hour shift used above, and MONTH
                        // gets one added because Calendar counts months from 0.
                        nowDateText.setText(todayCalendar.get(Calendar.YEAR)+"年"+(todayCalendar.get(Calendar.MONTH)+1)+"月");
                    }
                }

            }

            @Override
            public void onEnd(boolean success) {
                // onEnd runs after a failure as well, so a failed week load still triggers a
                // refresh, which then skips any grid whose list is not seven long.
                weekLoaded = true;
                if (weekLoaded && timesLoaded){
                    refreshAdapters(context);
                }
            }
        };

        // A raw observer, so onSuccess receives an Object and casts it to ReSignTimes.
        timesObserver = new BaseObserver(context) {
            @Override
            public void onSuccess(Object s) {
                updateReplenishTimes((ReSignTimes)s);

            }

            @Override
            public void onStart() {

            }

            public void updateReplenishTimes(ReSignTimes times){
                try {
                    String value;
                    // A null reply keeps the previous count, and any exception raised while
                    // showing it is dropped.
                    if (times!=null)
                        replenishTimes=times.getValue();
                    value = ""+replenishTimes;
                    replenishTimesText.setText(value);
                }
                catch (Exception e){ }
            }
            @Override
            public void onEnd(boolean b) {
                timesLoaded = true;
                if (weekLoaded && timesLoaded){
                    refreshAdapters(context);
                }
            }
        };

    }

    private void initView(Context context){

        LayoutInflater.from(context).inflate(R.layout.replenish_view,this);
        weekRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_week);
        dayRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_day);
        replenishTimesText = (TextView) findViewById(R.id.replenish_Times);
        nowDateText = (TextView) findViewById(R.id.now_Date);
        themeColor = context.getResources().getColor(R.color.colorPrimary);
        apiService = ApiTool.getRetrofit(context).create(SignService.class);
        loadReSignTimes(apiService.getReSignTimes());
        loadWeekStatus(apiService.getWeekSignStatus());
    }

    /**
     * Rebuilds both grids from the current fields; it runs after the first pair of replies and
     * again after each later week reply, and it rewrites the count text in the theme color.
     */
    private void refreshAdapters(Context context){
        String value = ""+replenishTimes;
        replenishTimesText.setText(value);
        replenishTimesText.setTextColor(themeColor);
        // Only a full week builds the day grid; with fewer days the earlier adapter, if any, stays
        // in place.
        if (dayOfMonths.size() == WEEK_DAYS) {
            dayAdapter = new SignCalendarAdapter<>(context, true, dayOfMonths, rewardFlags,dayRecyclerView, replenishTimes);
            // Clicking position i asks for every unsigned day from i through the last column. E.g.
            // with flags true, false, false, true at positions 3 to 6, a click on 3 needs 2 cards;
            // with only 1 card left, a toast shows and nothing is sent.
            dayAdapter.setOnItemClickListener((view, i) -> {
                List<Date> needReSignDates=new ArrayList<>();
                int needReSignTimes=0;
                // collect unsigned days from the clicked position to the end of the week
                for (;i<WEEK_DAYS;i++){
                    if (!rewardFlags[i]){
                        needReSignTimes++;
                        needReSignDates.add(parseSignDate(weekSignStatuses.get(i).getSignDate()));
                    }
                }
                Logger.d("ReplenishUtilView needResignTimes="+needReSignTimes+", replenishTimes="+ replenishTimes);
                if (needReSignTimes > replenishTimes){
                    Toast.makeText(context, "需要"+needReSignTimes+"张补签卡哦", Toast.LENGTH_SHORT).show();
                } else {
                    // Dates go out in the same pattern that parseSignDate reads, followed by Z;
                    // these parsed values carry no eight-hour shift.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    List<String> dates = new ArrayList<>();
                    for (Date date:needReSignDates){
                        dates.add(format.format(new Date(date.getTime()))+"Z");
                    }
                    // A click whose remaining days are all signed gives an empty list, and then
                    // nothing is sent.
                    if (dates.size() != 0){
                        ReSignBody reSignBody = new ReSignBody(dates, context);
                        ApiTool.BodyBuilder<ReSignBody> builder = new ApiTool.BodyBuilder<>(reSignBody);
                        // The count is lowered when the request is sent, before any reply arrives;
                        // the reSign reply then runs through weekObserver, which reloads the week
                        // rows and calls refreshAdapters again.
                        replenishTimes = replenishTimes - needReSignTimes;
                        loadWeekStatus(apiService.reSign(builder.build(),"acfc5434-a131-4cb9-855f-88d6ac07fe3a"));
                    }
                }
            });
            dayAdapter.setThemeColor(themeColor);
            dayRecyclerView.setAdapter(dayAdapter);
        }
        if (weekDayNames.size() == WEEK_DAYS) {
            // The label row uses the same adapter type without the grid view or card count, and
            // its clicks do nothing.
            SignCalendarAdapter weekAdapter = new SignCalendarAdapter<>(context, false, weekDayNames, rewardFlags);
            weekAdapter.setOnItemClickListener((view, i) ->{
            });
            weekRecyclerView.setAdapter(weekAdapter);
        }

        // Both grids lay out seven columns, so one row of items spans a whole week.
        GridLayoutManager weekManager = new GridLayoutManager(context,WEEK_DAYS);
        weekManager.setOrientation(GridLayoutManager.VERTICAL);
        weekRecyclerView.setLayoutManager(weekManager);
        GridLayoutManager dayManager = new GridLayoutManager(context,WEEK_DAYS);
        dayManager.setOrientation(GridLayoutManager.VERTICAL);
        dayRecyclerView.setLayoutManager(dayManager);
        // Spacing is 2dp converted to pixels; the day grid gets bottom spacing and the week row
        // does not.
        dayRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(2.0F), false));
        weekRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(2.0F),true));
    }

    /**
     * A sign date's text, "yyyy-MM-dd HH:mm:ss" and then Z, the form a re-sign sends back; read in
     * the device's time zone, as it is written there.
     */
    private static Date parseSignDate(String text) {
        // DateFormat.parse(String) stops at the first character it cannot use, so the trailing Z
        // is ignored; a ParseException becomes an unchecked exception that names the text.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("sign date " + text, e);
        }
    }

    private void loadReSignTimes(Observable<HttpResult<ReSignTimes>> o){
        ApiTool.apply(o,timesObserver);
    }

    private void loadWeekStatus(Observable<HttpResult<PagedDataSet<WeekSignStatus>>> o){
        ApiTool.apply(o,weekObserver);
    }

    /**
     * Gives every item left and top spacing, and adds right spacing on the seventh call; day items
     * also get bottom spacing. The counters count calls to getItemOffsets, not item positions, and
     * they only ever rise.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
        private int spacing;
        private boolean isWeek;
        int dayCount;
        int count;

        /**
         * 构造函数
         *
         * @param spacing 间隔
         * @param isWeek  星期行为true，日期行为false
         */
        public SpacingItemDecoration(int spacing, boolean isWeek) {
            this.spacing = spacing;
            this.isWeek = isWeek;
            dayCount = 0;
            count = 0;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (isWeek) {
                count++;
                if (count == WEEK_DAYS)
                    outRect.set(spacing, spacing, spacing, 0);
                else
                    outRect.set(spacing, spacing, 0, 0);
            } else {
                dayCount++;
                if (dayCount == WEEK_DAYS)
                    outRect.set(spacing, spacing, spacing, spacing);
                else
                    outRect.set(spacing, spacing, 0, spacing);
            }
        }
    }
    /**
     * Only grids built by later refreshAdapters calls pick this up; adapters and text that are
     * already set keep their color.
     */
    public void setThemecolor(int color){
        this.themeColor=color;
    }
}
