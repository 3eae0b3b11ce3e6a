/*
 * Declares the view and presenter pair for a weather-and-time widget. Its view is updated through
 * two separate calls: one for weather text and drawables, and one for the time, date and weekday
 * strings.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.contract;

import android.support.annotation.DrawableRes;

import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.BaseWeatherContract;

public interface ProviousWeatherTimePluginContract {

    interface View extends BaseWeatherContract.BaseView {

        void onUpdateWidget(String weatherDesc, String temperature, @DrawableRes int weatherIconResId, @DrawableRes int widgetBackgroundResId);

        /**
         * 更新时间、日期、星期
         *
         * @param time 时间
         * @param date 日期
         * @param week 星期
         */
        void onUpdateWidgetDateTime(String time, String date, String week);
    }

    interface Presenter extends BaseWeatherContract.BasePresenter<View> {
    }

}
