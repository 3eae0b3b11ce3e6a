/*
 * Bottle-in weather widget view: it inflates its layout and binds its views, and the presenter
 * pushes weather through onUpdateWidget and the city name through setCity. onUpdateWidget fills in
 * text and icons, then picks a text shadow color from the weather code, and on error codes it
 * hides temperature and city. A tap on the panel refreshes, or opens configuration through master
 * when the presenter says a refresh is not allowed. The view fields are filled in onInitView, and
 * the update callbacks test for null so they can run before that.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.LauncherBasePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.contract.BottleWeatherPluginContract;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.presenter.BottleWeatherPluginPresenter;

public class BottleInWeatherTimePlugin extends LauncherBasePlugin<BottleWeatherPluginPresenter> implements BottleWeatherPluginContract.View {
    private ImageView ivWeatherIcon;
    private ImageView ivEmojiIcon;
    private ImageView ivWeatherBg;
    private TextView tvWeather;
    private TextView tvTemp;
    private TextView tvCity;
    private FrameLayout penel;

    public BottleInWeatherTimePlugin(Context context) {
        super(context);
    }

    @Override
    protected BottleWeatherPluginPresenter initPresenter() {
        return new BottleWeatherPluginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_weather_time_bottle_in;
    }

    @Override
    protected void onInitView(View view) {
        penel = (FrameLayout) view.findViewById(R.id.widget_panel);
        ivWeatherBg = (ImageView) view.findViewById(R.id.iv_weather_widget_weather_bg);
        ivWeatherIcon = (ImageView) view.findViewById(R.id.iv_weather_widget_weather_icon);
        ivEmojiIcon = (ImageView) view.findViewById(R.id.iv_weather_widget_emoji_icon);
        tvWeather = (TextView) view.findViewById(R.id.tv_weather_widget_weather);
        tvTemp = (TextView) view.findViewById(R.id.tv_weather_widget_temp);
        tvCity = (TextView) view.findViewById(R.id.tv_weather_widget_city);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitListener() {
        // Clicks pass only when master exists and the context is an Activity, since startConfig
        // takes an Activity; other clicks are dropped, including ones that would only have
        // refreshed.
        bindRxClick(penel).filter(o -> master != null)
                .filter(o -> getContext() instanceof Activity)
                .map(o -> (Activity) getContext())
                .subscribe(activity -> {
                    // A missing presenter falls through to refresh rather than to configuration.
                    if (mPresenter == null || mPresenter.canRefreshWeather()) {
                        refresh();
                    } else {
                        master.startConfig(activity, this, getEntity());
                    }
                });
    }

    @Override
    public void setCity(String city) {
        if (tvCity != null) {
            tvCity.setText(city);
        }
    }

    @Override
    public int getWeatherType() {
        return WeatherPluginType.WEATHER_TYPE_NEW_BOTTLE_IN;
    }

    @Override
    public void onUpdateWidget(int weatherCode, String weatherText, String tempText, @DrawableRes int weatherIconResId, @DrawableRes int emojiIconResId, @DrawableRes int bgCloud) {
        // Returns early while the view fields are still null, before onInitView has run.
        if (ivWeatherBg == null || tvTemp == null) {
            return;
        }

        // Made visible again on every call because an earlier error update may have set them to
        // GONE.
        tvCity.setVisibility(View.VISIBLE);
        tvTemp.setVisibility(View.VISIBLE);

        tvWeather.setText(weatherText);
        tvTemp.setText(tempText);

        // 设置表情
        if (emojiIconResId == 0) {
            // Resource id 0 is treated as no emoji: the view is hidden but keeps its space in the
            // layout.
            ivEmojiIcon.setVisibility(View.INVISIBLE);
        } else {
            ivEmojiIcon.setVisibility(View.VISIBLE);
            ivEmojiIcon.setImageResource(emojiIconResId);
        }
        // 设置天气图标
        if (weatherIconResId == 0) {
            ivWeatherIcon.setVisibility(View.INVISIBLE);
        } else {
            ivWeatherIcon.setVisibility(View.VISIBLE);
            ivWeatherIcon.setImageResource(weatherIconResId);
            // The background changes only along with a non-zero weather icon; with id 0 the
            // previous background stays.
            ivWeatherBg.setImageResource(bgCloud);
        }

        // The checks run in order and the first match wins: code 20 gets orange, 54 falls in 53 to
        // 56 and gets gray, and 57 falls through to blue.
        if (isError(weatherCode)) {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_red));
            tvTemp.setVisibility(View.GONE);
            tvCity.setVisibility(View.GONE);
        } else if (isSandstorms(weatherCode)) {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_orange));
        } else if (isHaze(weatherCode)) {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_gray));
        } else {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_blue));

        }
    }


    /**
     * Applies a 10-pixel blur shadow with no offset to all three text views.
     */
    private void setTextShadowLayer(@ColorInt int color) {
        tvWeather.setShadowLayer(10f, 0, 0, color);
        tvTemp.setShadowLayer(10f, 0, 0, color);
        tvCity.setShadowLayer(10f, 0, 0, color);
    }

    /**
     * Resolves a color resource to an ARGB int through the context's resources.
     */
    private int getColor(@ColorRes int resId) {
        return getContext().getResources().getColor(resId);
    }

    /**
     * True for either error sentinel from WeatherPluginType; onUpdateWidget then shows red and
     * hides temperature and city.
     */
    private boolean isError(int weatherCode) {
        return weatherCode == WeatherPluginType.ERROR_FROM_NET_RESOURCE_ID || weatherCode == WeatherPluginType.ERROR_FROM_SERVER_RESOURCE_ID;
    }


    private boolean isSandstorms(int weatherCode) {
        return weatherCode == 20 || weatherCode == 21;
    }

    private boolean isHaze(int weatherCode) {
        // The strict bounds make the range 53 to 56 inclusive, in addition to 29 and 30.
        return weatherCode == 29 || weatherCode == 30 || (weatherCode > 52 && weatherCode < 57);
    }
}
