/*
 * Older date, time and weather widget view using the same presenter contract as
 * LauncherWeatherTimePlugin. It shows time, date, weekday, temperature and city, with a single
 * image for the weather. Tapping the city opens configuration through master; tapping the
 * temperature refreshes when the presenter allows it.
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

public class PreviousWeatherTimePlugin extends LauncherBasePlugin<ProviousWeatherTimePluginPresenter> implements ProviousWeatherTimePluginContract.View {
    private static final String TAG = "PreviousWeatherTimePlug";

    private TextView widgetTime;
    private TextView widgetDate;
    private TextView widgetWeek;
    private TextView widgetTemp;
    private TextView widgetCity;
    /**
     * The only weather image; it is filled from the bgCloud argument, not from the weather icon
     * id.
     */
    private ImageView widgetweather;

    public PreviousWeatherTimePlugin(Context context) {
        super(context);
    }

    @Override
    protected ProviousWeatherTimePluginPresenter initPresenter() {
        return new ProviousWeatherTimePluginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_weather_time_old;
    }

    @Override
    protected void onInitView(View view) {
        widgetTime = (TextView) view.findViewById(R.id.widget_time);
        widgetDate = (TextView) view.findViewById(R.id.widget_date);
        widgetWeek = (TextView) view.findViewById(R.id.widget_week);
        widgetTemp = (TextView) view.findViewById(R.id.widget_temp);
        widgetCity = (TextView) view.findViewById(R.id.widget_city);
        widgetweather = (ImageView) view.findViewById(R.id.widget_weather);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitListener() {
        // Clicks pass only when master is set and the context is an Activity.
        bindRxClick(widgetCity).filter(o -> master != null)
                .filter(o -> getContext() instanceof Activity)
                .map(o -> (Activity) getContext())
                .subscribe(activity -> {
                    master.startConfig(activity, this, getEntity());
                });

        bindRxClick(widgetTemp).subscribe(o -> {
            // Nothing happens when the presenter is missing or refuses a refresh.
            if (mPresenter != null && mPresenter.canRefreshWeather()) {
                refresh();
            }
        });
    }

    @Override
    public void onUpdateWidgetDateTime(String time, String date, String week) {
        if (widgetTime != null) {
            widgetTime.setText(time);
        }
        if (widgetDate != null) {
            widgetDate.setText(date);
        }
        if (widgetDate != null) {
            widgetWeek.setText(week);
        }
    }

    @Override
    public void onUpdateWidget(String weatherText, String tempText, @DrawableRes int weatherIconResId, @DrawableRes int bgCloud) {
        // Returns before onInitView has bound the views.
        if (widgetweather == null || widgetTemp == null) {
            return;
        }

        widgetTemp.setText(tempText);
        // A bgCloud of 0 hides the image but keeps its space; any other id is shown.
        if (bgCloud == 0) {
            widgetweather.setVisibility(View.INVISIBLE);
        } else {
            widgetweather.setVisibility(View.VISIBLE);
            widgetweather.setImageResource(bgCloud);
        }
    }

    @Override
    public void setCity(String city) {
        if (widgetCity != null) {
            widgetCity.setText(city);
        }
    }

    @Override
    public int getWeatherType() {
        return WeatherPluginType.WEATHER_TYPE_OLD;
    }

}
