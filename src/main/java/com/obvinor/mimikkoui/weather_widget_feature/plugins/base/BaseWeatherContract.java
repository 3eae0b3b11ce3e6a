/*
 * Declares both sides of the weather widget's view-presenter pair: the view reports its weather
 * type and shows a city name, and the presenter takes an entity and refreshes the time, date and
 * weather.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.base;

import com.obvinor.common.mvp.MvpPresenter;
import com.obvinor.common.mvp.MvpView;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;

public interface BaseWeatherContract {
    interface BaseView extends MvpView {
        int getWeatherType();
        void setCity(String city);
    }

    interface BasePresenter<V extends BaseView> extends MvpPresenter<V> {
        void setWeatherEntity(WeatherPluginItemEntity entity);
        void doUpdateWidgetDateTime(); // 更新时间和日期
        void doUpdateWidgetWeather(); // 更新天气数据
        boolean canRefreshWeather();
    }
}
