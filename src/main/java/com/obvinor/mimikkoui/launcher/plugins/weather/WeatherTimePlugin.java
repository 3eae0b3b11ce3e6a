/*
 * Runs the launcher's weather and clock plugin. It shows the time, date and weekday, plus the
 * weather and temperature for the city held in the entity data, and switches the panel, text
 * colours and background between day and night. initViews builds the API callback, loads the
 * weather and city tables from XML and inflates the layout. Attaching registers a minute-tick
 * receiver and refreshes; detaching cancels the callback and unregisters. Each tick redraws the
 * time and requests the weather again, and tapping the city name opens the plugin settings, whose
 * picker is CityPickerActivity.
 */
package com.obvinor.mimikkoui.launcher.plugins.weather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.beans.pojo.Weather;
import com.obvinor.common.utils.XmlEntryParser;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.WeatherApi;
import com.obvinor.mimikkoui.binding.ClickObservables;
import com.obvinor.mimikkoui.launcher.plugins.PluginBase;
import com.obvinor.mimikkoui.stream.FluentStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Weather and time plugin.
 */
public class WeatherTimePlugin extends PluginBase {

    /**
     * timeFormat yields text such as "09: 05", and dateFormat yields "03月07日" for 7 March. Both
     * use the default locale.
     */
    private SimpleDateFormat timeFormat, dateFormat;
    /**
     * A single Calendar, reused by formatWeekday on every call.
     */
    private Calendar calendar;
    private View panel;
    private TextView timeText, dateText, weekText, tempText, cityText, weatherText;
    private ImageView weatherIcon, weatherBg;
    private TimeUpdateReceiver timeReceiver;
    private WeatherApi weatherApi;
    private ApiCallback<Weather> weatherCallback;
    /**
     * Lookup tables filled by loadItems from R.xml.cities and R.xml.weathers. They start empty, so
     * any lookup before loading finds nothing.
     */
    private List<CityItem> cities;
    private List<WeatherItem> weatherItems;

    public WeatherTimePlugin(Context context) {
        super(context);
        timeFormat = new SimpleDateFormat("HH: mm");
        dateFormat = new SimpleDateFormat("MM月dd日");
        calendar = Calendar.getInstance();
        cities = new ArrayList<>();
        weatherItems = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        timeReceiver = new TimeUpdateReceiver();
        // Built here, so initViews has to run before onAttached, whose refresh uses weatherApi and
        // weatherCallback.
        weatherApi = ApiClient.getRetrofit(getContext()).create(WeatherApi.class);
        weatherCallback = new ApiCallback<Weather>(getContext()) {
            @Override
            public void onSuccess(Weather weather) {
                if (weather != null) {
                    weatherIcon.setVisibility(View.VISIBLE);

                    // Matches the response's image code against WeatherItem ids. If none matches,
                    // the icon and background keep their previous images, though the icon is still
                    // made visible.
                    FluentStream.of(weatherItems)
                            .filter(weatherItem -> weatherItem.getId() == weather.getImg())
                            .findFirst()
                            .ifPresent(weatherItem -> {
                                weatherIcon.setImageResource(weatherItem.getIcon(WeatherTimePlugin.this.getContext()));
                                int hour = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);
                                // Daytime runs from 08:00 to 19:59, so hour 7 and hour 20 both
                                // pick the night background.
                                if (8 <= hour && hour < 20) {
                                    weatherBg.setImageResource(weatherItem.getBgDay(WeatherTimePlugin.this.getContext()));
                                } else {
                                    weatherBg.setImageResource(weatherItem.getBgNight(WeatherTimePlugin.this.getContext()));
                                }
                            });

                    weatherText.setText(weather.getWeather());
                    String temp = weather.getTemp() + "℃";
                    tempText.setText(temp);
                } else {
                    // A successful call with no body shows placeholders but keeps the current
                    // background, whereas the error paths clear it.
                    weatherText.setText("--");
                    weatherIcon.setVisibility(View.INVISIBLE);
                    tempText.setText("--℃");
                }
            }

            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onError(Throwable t) {
                weatherText.setText("--");
                weatherBg.setImageDrawable(null);
                weatherIcon.setVisibility(View.INVISIBLE);
                tempText.setText("--℃");
            }

            @Override
            public void onApiError(ErrorCode.Error error) {
                weatherText.setText("--");
                weatherBg.setImageDrawable(null);
                weatherIcon.setVisibility(View.INVISIBLE);
                tempText.setText("--℃");
            }

            @Override
            public void onComplete(boolean canceled) {
                // Recolours the panel for the current hour once the request ends.
                int hour = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);
                updateColors(hour);
            }
        };
        loadItems();

        // Inflated straight into the plugin's container with attachToRoot true, so view is that
        // container and the lookups below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_weather_time, getContainer(), true);
        panel = view.findViewById(R.id.widget_panel);
        timeText = (TextView) view.findViewById(R.id.widget_time);
        dateText = (TextView) view.findViewById(R.id.widget_date);
        weekText = (TextView) view.findViewById(R.id.widget_week);
        tempText = (TextView) view.findViewById(R.id.widget_temp);
        cityText = (TextView) view.findViewById(R.id.widget_city);
        weatherText = (TextView) view.findViewById(R.id.widget_weather);
        weatherIcon = (ImageView) view.findViewById(R.id.widget_weather_icon);
        weatherBg = (ImageView) view.findViewById(R.id.widget_weather_bg);

        // Only the first tap in each one-second window passes. The tap is then dropped unless a
        // settings launcher is set and the context is an Activity, which launch needs.
        ClickObservables.clicks(cityText)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(o -> settingsLauncher != null)
                .filter(o -> getContext() instanceof Activity)
                .map(o -> (Activity) getContext())
                .subscribe(activity -> settingsLauncher.launch(activity, this, getEntity()));
    }

    @Override
    protected void refresh() {
        updateTime();
        updateWeather();
    }

    @Override
    public boolean hasSettings() {
        return true;
    }

    @Override
    public ComponentName getPickerComponent() {
        return new ComponentName(getContext().getPackageName(),
                CityPickerActivity.class.getName());
    }

    @Override
    public String getResultKey() {
        return CityPickerActivity.EXTRA_PICKED_CITY;
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // Because the receiver is registered first, the next minute tick repeats this refresh.
        registerTimeReceiver();
        refresh();
    }

    @Override
    protected void onDetached() {
        super.onDetached();

        // Flags the shared weather callback as canceled and stops the minute ticks. The receiver
        // must have been registered by onAttached, or unregisterReceiver throws.
        weatherCallback.setCanceled(true);
        unregister();
    }

    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and is only delivered to receivers registered in
        // code, as this one is.
        filter.addAction(Intent.ACTION_TIME_TICK);

        getContext().registerReceiver(timeReceiver, filter);
    }

    private void unregister() {
        getContext().unregisterReceiver(timeReceiver);
    }

    public void updateTime() {
        Date currentDate = new Date(System.currentTimeMillis());
        String time = formatTime(currentDate);
        String date = formatDate(currentDate);
        String week = formatWeekday(currentDate);
        // The hour is read separately from a default-locale calendar to choose the day or night
        // colours.
        int hour = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);

        if (timeText != null) {
            timeText.setText(time);
        }
        if (dateText != null) {
            dateText.setText(date);
        }
        if (dateText != null) {
            weekText.setText(week);
        }

        updateColors(hour);
    }

    public void updateWeather() {
        // The entity data is the city name: it is sent as the weather query and also used to look
        // up the display name.
        requestWeather(getEntity().getData());
        updateCityName();
    }

    private void updateColors(int hour) {
        @ColorInt int color;
        // Uses the same 08:00 to 19:59 daytime window as the background choice. For example, hour
        // 20 gives the night panel and the weather_night_text colour.
        if (8 <= hour && hour < 20) {
            panel.setBackgroundResource(R.drawable.ui_weather_panel_day);
            color = getContext().getResources().getColor(R.color.dark);
        } else {
            panel.setBackgroundResource(R.drawable.ui_weather_panel_night);
            color = getContext().getResources().getColor(R.color.weather_night_text);
        }
        timeText.setTextColor(color);
        dateText.setTextColor(color);
        weekText.setTextColor(color);
        tempText.setTextColor(color);
        cityText.setTextColor(color);
        weatherText.setTextColor(color);
    }

    private void requestWeather(String data) {
        ApiClient.enqueue(weatherApi.getWeather(data), weatherCallback);
    }

    private void updateCityName() {
        // Finds the city whose name equals the entity data and shows its display name. With no
        // match, or only an empty display name, the raw data is shown instead.
        FluentStream.of(cities)
                .filter(cityItem -> cityItem.getName().equals(getEntity().getData()))
                .map(CityItem::getDisplayName)
                .filterNot(TextUtils::isEmpty)
                .findFirst()
                .ifPresentOrElse(name -> cityText.setText(name),
                        () -> cityText.setText(getEntity().getData()));
    }

    private String formatTime(Date date) {
        timeFormat.format(date);
        return timeFormat.format(date);
    }

    private String formatDate(Date date) {
        dateFormat.format(date);
        return dateFormat.format(date);
    }

    /**
     * Builds the seven weekday names in Sunday-first order to match Calendar.DAY_OF_WEEK (Sunday =
     * 1 through Saturday = 7), then picks one by index. For example, a Wednesday gives 4 - 1 = 3,
     * the wednesday string, which is then inserted into the dateformat_date_week pattern.
     */
    private String formatWeekday(Date date) {
        // resolve weekday names from resources
        List<String> weekdays = FluentStream.ofValues(R.string.sunday, R.string.monday, R.string.tuesday,
                R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday)
                .map(sid -> getContext().getResources().getString(sid))
                .toList();

        // get item by week index
        calendar.setTime(date);
        // The clamp keeps the index at 0 or above before the list is indexed.
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }

        // get current weekday string in specific format
        return getContext().getResources().getString(R.string.dateformat_date_week, weekdays.get(weekIndex));
    }

    public class TimeUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 当时间改变时（通常是一分钟改变一次），更新时间显示。
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // Each tick redraws the clock and also sends a new weather request.
                updateTime();
                updateWeather();
            }
        }
    }

    private void loadItems() {
        // A null parse result leaves the existing list untouched. Otherwise the list is cleared
        // first, so repeated loads do not duplicate entries.
        List<WeatherItem> weathers = XmlEntryParser.parse(R.xml.weathers, WeatherItem.class);
        if (weathers != null) {
            weatherItems.clear();
            weatherItems.addAll(weathers);
        }

        List<CityItem> cs = XmlEntryParser.parse(R.xml.cities, CityItem.class);
        if (cs != null) {
            cities.clear();
            cities.addAll(cs);
        }
    }
}
