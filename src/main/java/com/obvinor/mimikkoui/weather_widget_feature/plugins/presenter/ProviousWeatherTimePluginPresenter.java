/*
 * Maps weather data onto a widget that shows weather plus time, date and weekday, and passes
 * date-time updates straight to the view. While a view is attached, every weather update reaches
 * it. Both drawable ids are zero when there is no weather item. For item ids 100001 and 100000, a
 * not-found string is shown as the temperature and TEMP_NONE as the description.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.presenter;

import android.support.annotation.DrawableRes;

import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.beans.WeatherItem;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.BaseWeatherPluginPresenter;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.contract.ProviousWeatherTimePluginContract;

public class ProviousWeatherTimePluginPresenter extends BaseWeatherPluginPresenter<ProviousWeatherTimePluginContract.View>
        implements ProviousWeatherTimePluginContract.Presenter {

    public static final String TEMP_SUB = "\u2103";
    public static final String TEMP_NONE = "--";

    @Override
    protected int getParseXml() {
        // Weather type 1 selects R.xml.weathers and every other type selects R.xml.weather_old.
        // mView is read directly here, so a view must already be attached.
        return mView.getWeatherType() == 1 ?
                R.xml.weathers : R.xml.weather_old;
    }

    @Override
    protected void onUpdateWidgetDateTime(String time, String date, String week) {
        mView.onUpdateWidgetDateTime(time, date, week);
    }

    @Override
    protected void onUpdateWidget(WeatherItem weatherItem, String weatherHint, String temperatureNumber) {
        if (mView == null) {
            return;
        }

        temperatureNumber = temperatureNumber + TEMP_SUB;
        if (weatherItem == null) {
            mView.onUpdateWidget(weatherHint, temperatureNumber, 0, 0);
        } else {
            @DrawableRes int weatherIconId = getDayOrNightWeatherIconResId(mView.getContext(), weatherItem);
            @DrawableRes int backgroundId = getDayOrNightBackgroundResId(mView.getContext(), weatherItem);
            // For these status ids both texts are replaced, and the suffixed temperature built
            // above is discarded.
            if (weatherItem.getId() == 100001 || weatherItem.getId() == 100000) {
                //处理天气类型对应的状态值
                temperatureNumber = mView.getContext().getString(R.string.weather_info_not_found_hint);
                weatherHint = TEMP_NONE;
            }
            mView.onUpdateWidget(weatherHint, temperatureNumber,
                    weatherIconId, backgroundId);

        }
    }
}
