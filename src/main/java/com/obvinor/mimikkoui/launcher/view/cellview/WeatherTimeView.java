/*
 * Runs a launcher home-screen cell that shows the clock, date and weekday plus the temperature,
 * weather icon and city for this cell. The constructor registers TimeUpdateReceiver, binds the
 * layout views and fills the static icon and alias maps. Each minute tick, and each
 * weather-changed broadcast carrying this cell's id, calls setWidgetTime and/or setWidgetWeather.
 * setWidgetWeather finds the cell's city in the stored CityExtra rows and passes it to
 * loadWeather, whose Retrofit callback picks a day or night icon. Touches go through
 * WidgetGestureListener: a tap opens CityPickerActivity and a long press posts a drag start on the
 * application event bus.
 */
package com.obvinor.mimikkoui.launcher.view.cellview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.mimikkoui.common.bean.Weather;
import com.obvinor.mimikkoui.common.event.DragStartEvent;
import com.obvinor.mimikkoui.common.event.EndDragModeEvent;
import com.obvinor.mimikkoui.common.event.StartDragModeEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.CityExtra;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.common.utils.ThreadUtils;
import com.obvinor.mimikkoui.common.utils.ViewCapture;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable.DragCallback;
import com.obvinor.mimikkoui.city_picker.CityPickerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机主界面的时间查询，天气预报；
 */

public class WeatherTimeView extends RelativeLayout implements CellView, Draggable {

    /**
     * Registered in the constructor and on reattach, and unregistered on detach; it fires every
     * minute via ACTION_TIME_TICK and on the weather-changed broadcast for this cell.
     */
    private TimeUpdateReceiver timeReceiver;
    /**
     * 24-hour pattern; loadWeather splits this output at ':' and reads the first part as the hour,
     * so the hour must stay first.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Last city name read from a CityExtra row for this cell; setWidgetWeather writes it and
     * updateCityName displays it.
     */
    private String city;
    /**
     * HTTP status of the latest weather response.
     */
    private int code;
    private Calendar calendar = Calendar.getInstance();
    private Call<HttpResult<Weather>> weatherCall;
    protected boolean dragging = false;
    private CellInfo cell;
    protected boolean removing = false;
    private TextView timeText;
    private TextView dateText;
    private TextView weekText;
    private TextView tempText;
    private TextView cityText;
    private ImageView weatherIcon;
    /**
     * Drawable id currently on weatherIcon; a response whose weather code has no entry keeps this
     * value.
     */
    private int iconResId = 0;
    private Bitmap shadow;
    private float touchX;
    private float touchY;
    private GestureDetector gestureDetector;
    private Launcher launcher;
    protected boolean canDrag = true;
    private Context mContext;
    /**
     * True only after a response parsed into weather data; false after construction or a failed
     * call, which makes onAttachedToWindow fetch again.
     */
    private boolean weatherLoaded = false;
    /**
     * Bound to the looper of the thread that builds the view; used to post city-label updates back
     * to that thread.
     */
    private Handler handler = new Handler();
    /**
     * Guards against registering or unregistering timeReceiver twice.
     */
    private boolean receiverRegistered = false;
    /**
     * Static maps shared by every instance and filled by initIconMaps; keys are the weather code
     * as a string, and a night value of -1 means the day icon is used instead.
     */
    private static Map<String, Integer> nightIcons = new HashMap<>();
    private static Map<String, Integer> dayIcons = new HashMap<>();
    private static Map<String, String> cityAliases = new HashMap<>();

    public WeatherTimeView(Context context) {
        this(context, null);
    }

    public WeatherTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires the context to be a Launcher.
        this.launcher = (Launcher) context;
        this.mContext = context;
        // The flag is always false for a new instance, so each one registers once here; the flag
        // then keeps onAttachedToWindow from registering again on the first attach.
        if (!receiverRegistered) {
            timeReceiver = new TimeUpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction("mmn.obvinor.WEATHER_CHANGED_ACTION");
            this.mContext.registerReceiver(timeReceiver, filter);
            receiverRegistered = true;
        }
        View widget = LayoutInflater.from(context).inflate(R.layout.app_widget_layout, this, true);
        timeText = (TextView) widget.findViewById(R.id.widget_time);
        dateText = (TextView) widget.findViewById(R.id.widget_date);
        weekText = (TextView) widget.findViewById(R.id.widget_week);
        tempText = (TextView) widget.findViewById(R.id.widget_temp);
        cityText = (TextView) widget.findViewById(R.id.widget_city);
        weatherIcon = (ImageView) widget.findViewById(R.id.widget_weather);
        this.gestureDetector = new GestureDetector(context, new WidgetGestureListener());
        weatherLoaded = false;
        //初始化天气图标
        initIconMaps();
        //设置天气与城市
        setWidgetWeather();

    }

    private void loadWeather(String curCity) {
        // The request is kept in weatherCall so onDetachedFromWindow can cancel it.
        weatherCall = ApiTool.getApiService(getContext()).getWeather(curCity);
        weatherCall.enqueue(new Callback<HttpResult<Weather>>() {
            @Override
            public void onFailure(Call<HttpResult<Weather>> call, Throwable t) {
                // Clearing the flag makes the next attach retry; the city label is still shown
                // from the stored city.
                weatherLoaded = false;
                updateCityName();
            }

            @Override
            public void onResponse(Call<HttpResult<Weather>> call, Response<HttpResult<Weather>> response) {
                code = response.code();
                // Both 200 and 204 are accepted, but data is used only when the body exists, its
                // own code is 0 and it carries a Weather object; anything else leaves the widget
                // unchanged.
                if (code == 200 || code == 204) {
                    HttpResult<Weather> result = response.body();
                    if (result != null && result.getCode() == 0) {
                        Weather practicalData = result.getBody();
                        if (practicalData != null) {

                            weatherLoaded = true;

                            int temp = practicalData.getTemp();
                            String weatherCode = String.valueOf(practicalData.getImg());
                            // Hour 0 to 23 taken from the HH:mm text, e.g. "21:05" gives 21.
                            int hour = Integer.valueOf((formatTime(new Date(System.currentTimeMillis())).split(":"))[0]);   //小时
                            if (nightIcons.size() == 0 || nightIcons.isEmpty() || dayIcons.size() == 0 || dayIcons.isEmpty()) {
                                initIconMaps();
                            }
                            // Day runs from 8 up to but not including 20. Example: code 5 at 21:05
                            // is night, nightIcons holds -1 for "5", so the day icon ic_weather_06
                            // is used; code 1 at 21:05 gets ic_weather_22; 07:59 also counts as
                            // night.
                            if (dayIcons.get(weatherCode) == null) {
                                // A code that has no entry in dayIcons keeps the previous icon.
                            } else if (8 <= hour && hour < 20) {
                                iconResId = dayIcons.get(weatherCode);
                            } else if (nightIcons.get(weatherCode) != -1) {  //-1代表nightIcons没有该天气图标,使用白天的替换
                                iconResId = nightIcons.get(weatherCode);
                            } else {
                                iconResId = dayIcons.get(weatherCode);
                            }
                            weatherIcon.setImageResource(iconResId);
                            String tString = temp + "℃";
                            tempText.setText(tString);
                        }
                    }
                }
            }
        });
    }

    private String formatTime(Date date) {
        timeFormat.format(date);
        return timeFormat.format(date);
    }

    private String formatDate(Date date) {
        dateFormat.format(date);
        return dateFormat.format(date);
    }

    private String formatWeekday(Date date) {
        String[] weekdays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // from 星期日; a Wednesday gives 4 - 1 = 3, 星期三.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0) weekday = 0;
        return weekdays[weekday];
    }

    private void updateCityName() {
        // Shows the alias when one exists and is non-empty, e.g. 北京 becomes 帝都; any other city, or
        // null, is shown as is.
        if (cityAliases.get(city) != null && !"".equals(cityAliases.get(city))) {
            cityText.setText(cityAliases.get(city));
        } else {
            cityText.setText(city);
        }
    }

    /**
     * Uses put on static maps, so running it again from another instance or from loadWeather
     * rewrites the same entries. Several codes share one icon, e.g. "8" and "21" both map to
     * ic_weather_09.
     */
    private void initIconMaps() {  // 天气代码到图标的映射，以及城市别名
        dayIcons.put("0", R.drawable.ic_weather_01);
        dayIcons.put("1", R.drawable.ic_weather_02);
        dayIcons.put("2", R.drawable.ic_weather_03);
        dayIcons.put("3", R.drawable.ic_weather_04);
        dayIcons.put("4", R.drawable.ic_weather_05);
        dayIcons.put("5", R.drawable.ic_weather_06);
        dayIcons.put("6", R.drawable.ic_weather_07);
        dayIcons.put("7", R.drawable.ic_weather_08);
        dayIcons.put("8", R.drawable.ic_weather_09);
        dayIcons.put("21", R.drawable.ic_weather_09);
        dayIcons.put("9", R.drawable.ic_weather_10);
        dayIcons.put("22", R.drawable.ic_weather_10);
        dayIcons.put("10", R.drawable.ic_weather_11);
        dayIcons.put("23", R.drawable.ic_weather_11);
        dayIcons.put("11", R.drawable.ic_weather_11);
        dayIcons.put("12", R.drawable.ic_weather_11);
        dayIcons.put("24", R.drawable.ic_weather_11);
        dayIcons.put("25", R.drawable.ic_weather_11);
        dayIcons.put("13", R.drawable.ic_weather_12);
        dayIcons.put("14", R.drawable.ic_weather_13);
        dayIcons.put("15", R.drawable.ic_weather_14);
        dayIcons.put("26", R.drawable.ic_weather_14);
        dayIcons.put("16", R.drawable.ic_weather_15);
        dayIcons.put("27", R.drawable.ic_weather_15);
        dayIcons.put("17", R.drawable.ic_weather_16);
        dayIcons.put("28", R.drawable.ic_weather_16);
        dayIcons.put("19", R.drawable.ic_weather_17);
        dayIcons.put("18", R.drawable.ic_weather_18);
        dayIcons.put("53", R.drawable.ic_weather_18);
        dayIcons.put("29", R.drawable.ic_weather_18);
        dayIcons.put("30", R.drawable.ic_weather_19);
        dayIcons.put("20", R.drawable.ic_weather_20);
        dayIcons.put("31", R.drawable.ic_weather_20);

        //nightIcons
        nightIcons.put("0", R.drawable.ic_weather_21);
        nightIcons.put("1", R.drawable.ic_weather_22);
        nightIcons.put("2", R.drawable.ic_weather_22);
        nightIcons.put("3", R.drawable.ic_weather_24);
        nightIcons.put("4", -1);
        nightIcons.put("5", -1);
        nightIcons.put("6", -1);
        nightIcons.put("7", -1);
        nightIcons.put("8", -1);
        nightIcons.put("21", -1);
        nightIcons.put("9", -1);
        nightIcons.put("22", -1);
        nightIcons.put("10", -1);
        nightIcons.put("23", -1);
        nightIcons.put("11", -1);
        nightIcons.put("12", R.drawable.ic_weather_25);
        nightIcons.put("24", -1);
        nightIcons.put("25", -1);
        nightIcons.put("13", -1);
        nightIcons.put("14", -1);
        nightIcons.put("15", -1);
        nightIcons.put("26", -1);
        nightIcons.put("16", -1);
        nightIcons.put("27", -1);
        nightIcons.put("17", -1);
        nightIcons.put("28", -1);
        nightIcons.put("19", -1);
        nightIcons.put("18", R.drawable.ic_weather_23);
        nightIcons.put("53", R.drawable.ic_weather_23);
        nightIcons.put("29", R.drawable.ic_weather_23);
        nightIcons.put("30", R.drawable.ic_weather_26);
        nightIcons.put("20", R.drawable.ic_weather_27);
        nightIcons.put("31", R.drawable.ic_weather_27);

        cityAliases.put("北京", "帝都");
        cityAliases.put("上海", "魔都");
        cityAliases.put("南京", "金陵");
        cityAliases.put("深圳", "企鹅");
        cityAliases.put("广州", "羊城");
        cityAliases.put("重庆", "雾都");
        cityAliases.put("成都", "腐都");
        cityAliases.put("武汉", "武昌");
        cityAliases.put("长沙", "星城");
        cityAliases.put("福州", "胡州");
        cityAliases.put("哈尔滨", "冰城");
        cityAliases.put("济南", "泉城");
        cityAliases.put("昆明", "春城");
        cityAliases.put("沈阳", "奉天");
        cityAliases.put("西安", "长安");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the flag is false, so the same receiver instance is registered again.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction("mmn.obvinor.WEATHER_CHANGED_ACTION");
            this.mContext.registerReceiver(timeReceiver, filter);
            receiverRegistered = true;
        }
        // The clock is refreshed right away instead of waiting up to a minute for the next tick;
        // weather is fetched only if no load has succeeded yet.
        setWidgetTime();
        if (!weatherLoaded) {
            setWidgetWeather();
        }
    }

    // 跳转到选择城市界面
    public void onClick() {
        // cell must already be set; its id is sent as the cellinfo extra, the same string
        // TimeUpdateReceiver compares with the weather-changed broadcast.
        Intent intent = new Intent(mContext, CityPickerActivity.class);
        intent.putExtra("cellinfo", "" + cell.getId());
        mContext.startActivity(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any pending weather request and unregisters the receiver before super, clearing
        // the flag so a later attach can register it again.
        if (weatherCall != null) {
            weatherCall.cancel();
        }
        if (receiverRegistered) {
            this.mContext.unregisterReceiver(timeReceiver);
            receiverRegistered = false;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Bitwise | rather than || so the gesture detector sees every event even when the
        // superclass already returned true, keeping its down, long-press and tap tracking
        // complete.
        return super.onInterceptTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDragFinished(DragCallback callback) {
        if (callback != null) {
            callback.onFinished();
        }
    }

    public boolean canDrag() {
        return canDrag;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    @Override
    public boolean onDragAccepted(Draggable host) {
        // Only records the drag state; the false result goes back to the caller.
        dragging = true;
        return false;
    }

    @Override
    public void resetDrag() {
        dragging = false;
    }

    @Override
    public CellInfo getCell() {
        return this.cell;
    }

    @Override
    public Rect getCollider() {
        // Bounds in the view's own coordinates, the same space as MotionEvent.getX and getY, so
        // the gesture checks test whether a touch lies inside the measured area.
        return new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean getRemoveFlag() {
        return removing;
    }

    @Override
    public Bitmap getShadow() {
        // Takes a fresh capture on every call and keeps it in shadow, replacing the previous
        // reference.
        shadow = ViewCapture.capture(this);
        return shadow;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    @Override
    public void hideForDrag() {
        // INVISIBLE keeps the view's layout space while hidden.
        setVisibility(INVISIBLE);
        LauncherApplication.from(getContext()).getEventBus().post(new StartDragModeEvent(4));
    }

    @Override
    public void setCell(CellInfo cell) {
        this.cell = cell;
    }

    @Override
    public void setRemoveFlag(boolean flag) {
        removing = flag;
    }

    @Override
    public void showAfterDrag() {

        LauncherApplication.from(getContext()).getEventBus().post(new EndDragModeEvent());

        // A view flagged for removal stays hidden; the flag is then cleared in every case so the
        // next drag starts unflagged.
        if (!removing) setVisibility(VISIBLE);
        removing = false;
    }

    public void startDrag() {
        // Long press in WidgetGestureListener is the only caller here.
        LauncherApplication.from(getContext()).getEventBus().post(new DragStartEvent(this));
    }


    class WidgetGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Records the position for getTouchX and getTouchY, and sets the static
            // Launcher.debugFlag when the down lands inside the collider; onSingleTapUp needs that
            // flag to open the city picker.
            touchX = e.getX();
            touchY = e.getY();
            if (getCollider().contains((int) e.getX(), (int) e.getY())) {
                Launcher.debugFlag = true;
            }
            // While the launcher reports mode 4352 the detector does not claim the down.
            return !launcher.hasMode(4352);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            touchX = e.getX();
            touchY = e.getY();
            // A drag starts only when dragging is allowed, the launcher is not in that mode and
            // the press lies inside the view.
            if (canDrag()
                    && !launcher.hasMode(4352)
                    && getCollider().contains((int) e.getX(), (int) e.getY())) {
                startDrag();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Consumes the tap only when it opens the city picker; otherwise false lets the event
            // pass on.
            if (!launcher.hasMode(4352) && Launcher.debugFlag) {
                onClick();
                return true;
            }
            return false;
        }


    }

    public class TimeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each minute tick refreshes the clock text and also starts a new city lookup and
            // weather request.
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                setWidgetTime();
                setWidgetWeather();
            } else if ("mmn.obvinor.WEATHER_CHANGED_ACTION".equals(action)) {
                String cellinfo = intent.getStringExtra("cellinfo");
                // The broadcast reaches every registered cell; only the one whose id matches the
                // cellinfo extra reloads.
                if (cellinfo != null && cellinfo.equals("" + cell.getId())) {
                    setWidgetWeather();
                }
            }
        }
    }

    public void setWidgetTime() {
        String timeString, dateString, weekString;
        // One timestamp feeds all three strings so time, date and weekday always agree.
        Date now = new Date(System.currentTimeMillis());
        timeString = formatTime(now);
        dateString = formatDate(now);
        weekString = formatWeekday(now);
        if (timeText != null) timeText.setText(timeString);
        if (dateText != null) dateText.setText(dateString);
        if (weekText != null) weekText.setText(weekString);
    }

    public void setWidgetWeather() {
        // The runnable reads every CityExtra row and, for each row tied to this cell's id, stores
        // its city, starts loadWeather and posts updateCityName through handler. If several rows
        // match, each starts a request and weatherCall keeps only the last. Nothing happens while
        // cell is null or the city is empty.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (cell != null) {
                    List<CityExtra> cityList = CityExtra.listAll(CityExtra.class);
                    if (cityList.size() != 0 && cityList != null) {
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getCellinfoId().equals("" + cell.getId())) {
                                city = cityList.get(i).getCity();
                                if (city != null && !"".equals(city)) {
                                    loadWeather(city);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateCityName();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
