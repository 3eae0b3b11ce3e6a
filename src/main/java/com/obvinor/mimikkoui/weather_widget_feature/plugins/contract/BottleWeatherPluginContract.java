/*
 * Declares the view and presenter pair for the bottle weather widget, where the view gets a status
 * code, two text values and three drawable resource ids in a single update call.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.contract;

import android.support.annotation.DrawableRes;

import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.BaseWeatherContract;

public interface BottleWeatherPluginContract {

    interface View extends BaseWeatherContract.BaseView {

        void onUpdateWidget(int code, String weatherDesc, String temperature, @DrawableRes int weatherIconResId,
                            @DrawableRes int emojiIconId, @DrawableRes int widgetBackgroundResId);

    }

    interface Presenter extends BaseWeatherContract.BasePresenter<View> {
    }

}
