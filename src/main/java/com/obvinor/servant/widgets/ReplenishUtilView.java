/*
 * Shows a week of sign-in status as two seven-column grids, weekday labels above day-of-month
 * numbers, along with the count of make-up cards left and the year and month. Construction wires
 * both API callbacks, then fires two requests: the card count and the week status. Each callback's
 * onFinish sets its own flag, and whichever request finishes second calls setupRecyclerViews to
 * build the adapters. Both adapters read the shared signedFlags array and the lists filled by
 * handleWeekStatus. Tapping a day asks the server to make up every unsigned day from there to the
 * week's end, and that response goes back through the week callback, so the grids are rebuilt.
 */
package com.obvinor.servant.widgets;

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
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.mimikkoui.adapter.SignAdapter;
import com.obvinor.mimikkoui.adapter.OnItemClickListener;
import com.obvinor.mimikkoui.signapi.SignService;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ReSignBody;
import com.obvinor.servant.beans.ReSignTimes;
import com.obvinor.servant.beans.WeekSignStatus;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplenishUtilView extends LinearLayout {
    private RecyclerView weekRecycler;
    private RecyclerView dayRecycler;
    private TextView replenishTimesText;
    private TextView nowDateText;
    private SignAdapter dayAdapter;
    private SignService signApi;
    /**
     * One flag per row of the week response, in the same order; a flag is true when that row's
     * reward is non-zero. Both adapters and the day click handler read it.
     */
    private boolean[] signedFlags = new boolean[7];
    List<WeekSignStatus> weekSignStatusList;
    private List<Integer> dayNumbers = new ArrayList<>();
    private List<String> weekdayNames = new ArrayList<>();
    private ApiCallback<PagedDataSet<WeekSignStatus>> weekSignCallback;
    private ApiCallback<ReSignTimes> timesCallback;
    private TextView monthText;
    /**
     * Taken from the last week row only while it is still zero, so a value passed to
     * setContinuousDays first takes precedence.
     */
    private int continuousDays;
    private int replenishTimes;
    /**
     * Once both are true they stay true, so every later week response also rebuilds the grids.
     */
    private boolean weekLoaded = false;
    private boolean timesLoaded = false;

    public ReplenishUtilView(Context context) {
        super(context);
        // Callbacks must exist before initViews, because initViews starts the requests that are
        // handed these callbacks.
        initCallbacks(context);
        initViews(context);
    }

    public ReplenishUtilView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCallbacks(context);
        initViews(context);
    }

    public ReplenishUtilView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCallbacks(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.replenish_view, this);
        weekRecycler = (RecyclerView) findViewById(R.id.recyclerView_week);
        dayRecycler = (RecyclerView) findViewById(R.id.recyclerView_day);
        replenishTimesText = (TextView) findViewById(R.id.replenish_Times);
        nowDateText = (TextView) findViewById(R.id.now_Date);
        signApi = ApiClient.getRetrofit(context).create(SignService.class);
        requestTimes(signApi.getReSignTimes());
        requestWeekStatus(signApi.getWeekSignStatus());
    }

    private void initCallbacks(Context context) {
        weekSignCallback = new ApiCallback<PagedDataSet<WeekSignStatus>>(context) {
            @Override
            public void onSuccess(PagedDataSet<WeekSignStatus> data) {
                handleWeekStatus(data);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(boolean success) {
                // Set even when the request failed, so setup still runs; the size checks in
                // setupRecyclerViews then skip any adapter whose data did not arrive.
                weekLoaded = true;
                if (weekLoaded && timesLoaded) {
                    setupRecyclerViews(context);
                }
            }


            public void handleWeekStatus(PagedDataSet<WeekSignStatus> data) {
                // A null or empty response leaves the lists, flags and date text from the previous
                // response in place. The loop below reads rows 0 to 6.
                if (data != null && data.getRows() != null && !data.getRows().isEmpty() && data.getRows().size() > 0) {
                    weekSignStatusList = new ArrayList<>();
                    weekSignStatusList = Arrays.asList(data.getRows().toArray(new WeekSignStatus[0]));
                    // Both lists are emptied and refilled on each response. setupRecyclerViews builds
                    // adapters only while each holds exactly seven entries.
                    dayNumbers.clear();
                    weekdayNames.clear();
                    for (int i = 0; i < 7; i++) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(weekSignStatusList.get(i).getSignDate());
                        // The shift happens before the weekday and day of month are read, so a
                        // sign date at 23:00 on a Monday in the device zone becomes 07:00 Tuesday
                        // and gets Tuesday's label and day number.
                        calendar.add(Calendar.HOUR_OF_DAY, 8); // 北京时间
                        // Each DAY_OF_WEEK value maps to a fixed one-character label, building the
                        // header row for the week grid.
                        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.MONDAY:
                                weekdayNames.add("一");
                                break;
                            case Calendar.TUESDAY:
                                weekdayNames.add("二");
                                break;
                            case Calendar.WEDNESDAY:
                                weekdayNames.add("三");
                                break;
                            case Calendar.THURSDAY:
                                weekdayNames.add("四");
                                break;
                            case Calendar.FRIDAY:
                                weekdayNames.add("五");
                                break;
                            case Calendar.SATURDAY:
                                weekdayNames.add("六");
                                break;
                            case Calendar.SUNDAY:
                                weekdayNames.add("日");
                                break;
                        }
                        dayNumbers.add(calendar.get(Calendar.DAY_OF_MONTH));
                        if (weekSignStatusList.get(i).getReward() != 0) {
                            signedFlags[i] = true;
                        }
                    }
                    if (continuousDays == 0) {
                        continuousDays = weekSignStatusList.get(6).getContinuousSignDays();
                    }

                    String daysStr = continuousDays + "";
                    Calendar calendar = Calendar.getInstance();
                    // The month header comes from the last row's date without the eight-hour
                    // shift; Calendar.MONTH counts from zero, hence the +1, so a date in March
                    // reads 3.
                    calendar.setTime(weekSignStatusList.get(weekSignStatusList.size() - 1).getSignDate());
                    nowDateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH)+1) + "月");
                }
            }
        };

        timesCallback = new ApiCallback<ReSignTimes>(context) {
            @Override
            public void onSuccess(ReSignTimes data) {
                handleTimes(data);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(boolean success) {
                timesLoaded = true;
                if (weekLoaded && timesLoaded) {
                    setupRecyclerViews(context);
                }
            }


            public void handleTimes(ReSignTimes times) {
                try {
                    if (times != null) {
                        // A null body keeps the previous count rather than resetting it to zero.
                        replenishTimes = times.getValue();
                    }
                    String text = replenishTimes+"";
                    replenishTimesText.setText(text);
                } catch (Exception ex) {

                }
            }
        };

    }

    private void setupRecyclerViews(Context context) {
        String text = replenishTimes + "";
        // The count is shown again here because a make-up request lowers it locally before the
        // rebuild that follows its response.
        replenishTimesText.setText(text);
        // The day adapter is only rebuilt with a full week; otherwise dayRecycler receives
        // whatever adapter was built last, which is null on the first pass.
        if (dayNumbers.size() == 7) {
            dayAdapter = new SignAdapter<Integer>(context, true, dayNumbers,
                    signedFlags, dayRecycler,replenishTimes);
            dayAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    List<Date> dates = new ArrayList<>();
                    int needSupply = 0;
                    // Counts unsigned days from the tapped one to the last. Example: tapping
                    // position 3 with flags false, true, false, true for positions 3 to 6 gives
                    // needSupply 2 and the dates of rows 3 and 5. With one card left the toast
                    // shows; with two or more the request goes out.
                    for (int i = position; i < 7; i++) {
                        if (!signedFlags[i]) {
                            needSupply++;
                            dates.add(weekSignStatusList.get(i).getSignDate());

                        }
                    }
                    if (needSupply > replenishTimes) Toast.makeText(context, "需要" + needSupply + "张补签卡哦",
                            Toast.LENGTH_SHORT).show();
                    else {
                        // Dates are formatted in the device's default time zone, and a literal Z
                        // is appended to each.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        List<String> dateStr = new ArrayList<>();
                        for (Date date : dates) {
                            String str = format.format(new Date(date.getTime()))+"Z";
                            dateStr.add(str);
                        }
                        // Tapping a day when every day through the end is already signed sends
                        // nothing and spends no cards.
                        if (dateStr.size()!=0) {
                            ReSignBody reSign = new ReSignBody(dateStr, context);
                            ApiClient.RequestBuilder<ReSignBody> builder = new ApiClient.RequestBuilder<>(reSign);
                            // Cards are deducted before the response arrives; the week callback's
                            // onFinish then rebuilds both grids with this lowered count.
                            replenishTimes = replenishTimes - needSupply;
                            requestWeekStatus(signApi.signWithBody(builder.build(), "YOUR_APP_ID"));
                        }
                    }
                }
            });
        }

        SignAdapter weekAdapter = null;
        if (weekdayNames.size()==7) {
            weekAdapter = new SignAdapter(context, false, weekdayNames, signedFlags);
            weekAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // 星期无点击事件
                }
            });
            weekRecycler.setAdapter(weekAdapter);
        }
        // Seven columns put one week on a single row in each grid.
        GridLayoutManager weekManager = new GridLayoutManager(context, 7);
        weekManager.setOrientation(GridLayoutManager.VERTICAL);
        weekRecycler.setLayoutManager(weekManager);
        GridLayoutManager dayManager = new GridLayoutManager(context, 7);
        dayManager.setOrientation(GridLayoutManager.VERTICAL);
        dayRecycler.setAdapter(dayAdapter);
        dayRecycler.setLayoutManager(dayManager);

        // The day grid's cells get a bottom inset; the weekday row's cells do not.
        dayRecycler.addItemDecoration(new ItemSpaceDecoration(DensityUtils.dpToPx(2), false));
        weekRecycler.addItemDecoration(new ItemSpaceDecoration(DensityUtils.dpToPx(2), true));
    }

    private void requestTimes(Observable<HttpResult<ReSignTimes>> observable) {
        ApiClient.request(observable, timesCallback);
    }

    private void requestWeekStatus(Observable<HttpResult<PagedDataSet<WeekSignStatus>>> observable) {
        ApiClient.request(observable, weekSignCallback);
    }


    /**
     * Adds an inset of space pixels to the left and top of each cell, plus the bottom in the day
     * grid. The counters tally calls to getItemOffsets rather than positions. The seventh call
     * also gets a right inset, which closes the edge of a first seven-cell row.
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private boolean isWeek;
        int count = 0;
        int dayCount = 0;

        public ItemSpaceDecoration(int space, boolean isWeek) {
            this.space = space;
            this.isWeek = isWeek;
            dayCount = 0;
            count = 0;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            if (isWeek) {
                count++;
                if (count != 7)
                    outRect.set(space, space, 0, 0);
                else outRect.set(space, space, space, 0);
            } else {
                dayCount++;
                if (dayCount != 7)
                    outRect.set(space, space, 0, space);
                else outRect.set(space, space, space, space);
            }
        }
    }

    /**
     * Stores a streak length for handleWeekStatus to use instead of the server's value; zero lets
     * the next week response supply it.
     */
    public void setContinuousDays(int continuousDays) {
        this.continuousDays = continuousDays;
        String daysStr;
        if (this.continuousDays != 0) {
            daysStr = continuousDays + "";
        }
    }
}
