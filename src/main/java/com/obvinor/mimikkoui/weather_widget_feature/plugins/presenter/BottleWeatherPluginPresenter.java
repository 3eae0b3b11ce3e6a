/*
 * Turns a weather item, hint and temperature into one view update for the bottle widget. It parses
 * from R.xml.weather_new and ignores date-time ticks. The temperature always gets the TEMP_SUB
 * suffix. For item ids 100001 and 100000, a fixed status text replaces either the description or
 * the temperature, chosen by the view's weather type.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.presenter;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.beans.WeatherItem;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.BaseWeatherPluginPresenter;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.contract.BottleWeatherPluginContract;

/**
 * 漂流瓶小部件
 */

public class BottleWeatherPluginPresenter extends BaseWeatherPluginPresenter<BottleWeatherPluginContract.View>
        implements BottleWeatherPluginContract.Presenter {

    public static final String TEMP_SUB = "\u00b0";

    @Override
    protected int getParseXml() {
        return R.xml.weather_new;
    }

    @Override
    protected void onUpdateWidgetDateTime(String time, String date, String week) {
        ///do nothing
    }

    @Override
    protected void onUpdateWidget(WeatherItem weatherItem, @Nullable String weatherHint, @Nullable String temperatureNumber) {

        if (mView == null) {
            return;
        }

        // The suffix is added before the status check, so the status branch below replaces the
        // whole string rather than appending to it.
        temperatureNumber = temperatureNumber + TEMP_SUB;
        String weatherDesc = weatherHint;

        // With no weather item, nothing is sent, so the view keeps whatever it last showed.
        if (weatherItem != null) {
            @DrawableRes int weatherIconId = getDayOrNightWeatherIconResId(mView.getContext(), weatherItem);
            @DrawableRes int backgroundId = getDayOrNightBackgroundResId(mView.getContext(), weatherItem);
            @DrawableRes int emojiResId = weatherItem.getEmojiIcon();
            if (weatherItem.getId() == 100001 || weatherItem.getId() == 100000) {
                //处理天气类型对应的状态值
                if (mView.getWeatherType() == 2) {
                    weatherDesc = (weatherItem.getId() == 100001 ?
                            "\u65e0\u7f51\u7edc" : "\u5f02\u5e38");
                } else {
                    temperatureNumber = (weatherItem.getId() == 100001 ?
                            "\u65e0\u7f51\u7edc" : "\u5f02\u5e38");
                }
            }
            mView.onUpdateWidget(weatherItem.getId(), weatherDesc, temperatureNumber, weatherIconId, emojiResId, backgroundId);

        }
    }
}
