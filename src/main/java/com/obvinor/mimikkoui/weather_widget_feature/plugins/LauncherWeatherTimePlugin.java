/*
 * Date, time and weather widget view driven by the presenter from
 * ProviousWeatherTimePluginContract. The presenter pushes time, date and weekday through
 * onUpdateWidgetDateTime, which also switches the panel background and text color between day and
 * night from the current hour, and it pushes weather text and icons through onUpdateWidget.
 * Tapping the city opens configuration through master; tapping the temperature refreshes only when
 * a presenter exists and allows it.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.LauncherBasePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.contract.ProviousWeatherTimePluginContract;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.presenter.ProviousWeatherTimePluginPresenter;

import java.util.Calendar;
import java.util.Locale;

public class LauncherWeatherTimePlugin extends LauncherBasePlugin<ProviousWeatherTimePluginPresenter> implements ProviousWeatherTimePluginContract.View {
    private static final String TAG = "LauncherWeatherTimePlug";

    private View panel;
    private TextView widgetTime;
    private TextView widgetDate;
    private TextView widgetWeek;
    private TextView widgetTemp;
    private TextView widgetCity;
    private TextView widgetWeather;

    private ImageView widgetWeatherIcon;
    /**
     * Updated only when a non-zero weather icon is given.
     */
    private ImageView widgetWeatherBg;

    public LauncherWeatherTimePlugin(Context context) {
        super(context);
    }

    @Override
    protected ProviousWeatherTimePluginPresenter initPresenter() {
        return new ProviousWeatherTimePluginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_weather_time;
    }

    @Override
    protected void onInitView(View view) {
        panel = view.findViewById(R.id.widget_panel);
        widgetTime = (TextView) view.findViewById(R.id.widget_time);
        widgetDate = (TextView) view.findViewById(R.id.widget_date);
        widgetWeek = (TextView) view.findViewById(R.id.widget_week);
        widgetTemp = (TextView) view.findViewById(R.id.widget_temp);
        widgetCity = (TextView) view.findViewById(R.id.widget_city);
        widgetWeather = (TextView) view.findViewById(R.id.widget_weather);
        widgetWeatherIcon = (ImageView) view.findViewById(R.id.widget_weather_icon);
        widgetWeatherBg = (ImageView) view.findViewById(R.id.widget_weather_bg);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitListener() {
        // Only the city opens configuration, and only with master set and an Activity context;
        // clicks that fail either test are dropped.
        bindRxClick(widgetCity).filter(o -> master != null)
                .filter(o -> getContext() instanceof Activity)
                .map(o -> (Activity) getContext())
                .subscribe(activity -> {
                    master.startConfig(activity, this, getEntity());
                });

        // Unlike the bottle widgets, a missing or refusing presenter does nothing here instead of
        // opening configuration.
        bindRxClick(widgetTemp).subscribe(o -> {
            if (mPresenter != null && mPresenter.canRefreshWeather()) {
                refresh();
            }
        });
    }

    @Override
    public void setCity(String city) {
        if (widgetCity != null) {
            widgetCity.setText(city);
        }
    }

    @Override
    public int getWeatherType() {
        return WeatherPluginType.WEATHER_TYPE_NEW;
    }


    @Override
    public void onUpdateWidgetDateTime(String time, String date, String week) {
        if (widgetTime != null) {
            widgetTime.setText(time);
        }
        if (widgetDate != null) {
            widgetDate.setText(date);
        }
        if (widgetWeek != null) {
            widgetWeek.setText(week);

        }
        // The skin follows the clock only through this call, so it switches on the first time
        // update after the hour boundary.
        setDayTime();
    }

    @Override
    public void onUpdateWidget(String weatherText, String tempText, @DrawableRes int weatherIconResId, @DrawableRes int bgCloud) {
        // Returns before onInitView has bound the views.
        if (widgetWeatherIcon == null || widgetTemp == null) {
            return;
        }
        widgetWeather.setText(weatherText);
        widgetTemp.setText(tempText);
        // Id 0 hides the icon but keeps its space, and the background is left as it was.
        if (weatherIconResId == 0) {
            widgetWeatherIcon.setVisibility(View.INVISIBLE);
        } else {
            widgetWeatherIcon.setVisibility(View.VISIBLE);
            widgetWeatherIcon.setImageResource(weatherIconResId);
            widgetWeatherBg.setImageResource(bgCloud);
        }
    }

    private void setDayTime() {
        int color;
        // Uses the current hour in 24-hour form. Example: 7:59 gives 7 and the night skin, 8:00
        // day, 19:59 day, 20:00 night.
        int hour = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);
        if (8 <= hour && hour < 20) {
            panel.setBackgroundResource(R.drawable.ui_weather_panel_day);
            color = getContext().getResources().getColor(R.color.dark);
        } else {
            panel.setBackgroundResource(R.drawable.ui_weather_panel_night);
            color = getContext().getResources().getColor(R.color.weather_night_text);
        }
        // Requires onInitView to have bound every view.
        widgetTime.setTextColor(color);
        widgetDate.setTextColor(color);
        widgetWeek.setTextColor(color);
        widgetTemp.setTextColor(color);
        widgetCity.setTextColor(color);
        widgetWeather.setTextColor(color);
    }
}
