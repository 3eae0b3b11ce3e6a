/*
 * Bottle-out weather widget view, driven by the same presenter type as the bottle-in widget. After
 * the first layout pass that reports a nonzero panel width, it shrinks the panel and its three
 * images in proportion if the panel is narrower than its declared width. onUpdateWidget fills in
 * text and icons and picks a shadow color from the weather code; on an error code it shows a fixed
 * error icon and hides the weather and city text. Panel taps refresh, or open configuration
 * through master when the presenter refuses.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.LauncherBasePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.contract.BottleWeatherPluginContract;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.presenter.BottleWeatherPluginPresenter;

public class BottleOutWeatherTimePlugin extends LauncherBasePlugin<BottleWeatherPluginPresenter> implements BottleWeatherPluginContract.View {
    private static final String TAG = "BottleOutWeatherTimePlugin";

    private ImageView ivWeatherIcon;
    private ImageView ivEmojiIcon;
    private ImageView ivWeatherBg;
    private TextView tvWeather;
    private TextView tvTemp;
    private TextView tvCity;
    private FrameLayout penel;

    public BottleOutWeatherTimePlugin(Context context) {
        super(context);
    }

    @Override
    protected BottleWeatherPluginPresenter initPresenter() {
        return new BottleWeatherPluginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_weather_time_bottle_out;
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
        // Once laid out, scale the panel and its images down if the real width is smaller than the target width
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layout passes can report width 0, so the listener stays registered until a
                // real width arrives.
                int width = penel.getWidth();
                if (width <= 0) {
                    return;
                }
                // Removed first so the scaling below runs at most once for this listener.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = penel.getLayoutParams();
                // lp.width is the declared width in pixels; for wrap_content or match_parent it is
                // a negative constant, the test is false and nothing scales. Example: declared 400
                // and real 300 give scale 0.75, so a panel 200 high becomes 150.
                if (width < lp.width) {
                    float scale = (float) width / lp.width;
                    Logger.d(TAG, "with is not enough, scale it" +
                            ", real width=" + width + ", target=" + lp.width + ", scale=" + scale);
                    // The cast truncates: 333 times 0.75 is 249.75, stored as 249.
                    lp.width = (int) (lp.width * scale);
                    lp.height = (int) (lp.height * scale);
                    // The images keep their proportions inside the smaller panel because their
                    // sizes and margins scale by the same factor.
                    scaleViewLp(ivWeatherBg, scale);
                    scaleViewLp(ivEmojiIcon, scale);
                    scaleViewLp(ivWeatherIcon, scale);
                    // The layout params were changed in place, so a layout pass must be requested
                    // for the new sizes to take effect.
                    penel.requestLayout();
                }
            }
        });
    }

    /**
     * Scales the size and all four margins in place without requesting layout, which the caller
     * does. The cast requires MarginLayoutParams and throws on any other type.
     */
    private void scaleViewLp(@NonNull View view, float scale) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.width = (int) (lp.width * scale);
        lp.height = (int) (lp.height * scale);
        lp.leftMargin = (int) (lp.leftMargin * scale);
        lp.rightMargin = (int) (lp.rightMargin * scale);
        lp.topMargin = (int) (lp.topMargin * scale);
        lp.bottomMargin = (int) (lp.bottomMargin * scale);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitListener() {
        // Clicks reach the subscriber only when master is set and the context is an Activity, the
        // type startConfig needs.
        bindRxClick(penel).filter(o -> master != null)
                .filter(o -> getContext() instanceof Activity)
                .map(o -> (Activity) getContext())
                .subscribe(activity -> {
                    Logger.d(TAG, " on click can Refresh " + mPresenter.canRefreshWeather());
                    if (mPresenter == null || mPresenter.canRefreshWeather()) {
                        refresh();
                    } else {
                        master.startConfig(activity, this, getEntity());
                    }
                });
    }


    @Override
    public void onUpdateWidget(int weatherCode, String weatherText, String tempText, @DrawableRes int weatherIconResId, @DrawableRes int emojiIconResId, @DrawableRes int bgCloud) {
        if (ivWeatherBg == null || tvTemp == null) {
            return;
        }
        // Shown again on each update because an error update leaves them INVISIBLE.
        tvWeather.setVisibility(View.VISIBLE);
        tvCity.setVisibility(View.VISIBLE);
        tvWeather.setText(weatherText);
        tvTemp.setText(tempText);

        // 设置表情
        if (emojiIconResId == 0) {
            // Id 0 hides the emoji but keeps its space.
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
            // The background changes only along with a non-zero weather icon.
            ivWeatherBg.setImageResource(bgCloud);
        }

        // The first match wins: error codes 100000 and 100001 turn red, 20 and 21 orange, 29, 30
        // and 53 to 56 gray, and everything else blue.
        if (isError(weatherCode)) {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_red));
            // The error icon replaces the one set above, but it is visible only if
            // weatherIconResId was non-zero; with 0 the view stays INVISIBLE.
            ivWeatherIcon.setImageResource(R.drawable.ic_weather_new_error_left);
            tvWeather.setVisibility(View.INVISIBLE);
            tvCity.setVisibility(View.INVISIBLE);
        } else if (isSandstorms(weatherCode)) {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_orange));
        } else if (isHaze(weatherCode)) {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_gray));
        } else {
            setTextShadowLayer(getColor(R.color.weather_new_shadow_color_blue));
        }
    }

    @Override
    public void setCity(String city) {
        if (tvCity != null) {
            tvCity.setText(city);
        }
    }

    @Override
    public int getWeatherType() {
        return WeatherPluginType.WEATHER_TYPE_NEW_BOTTLE_OUT;
    }

    /**
     * Puts the same 10-pixel shadow with no offset on all three text views.
     */
    private void setTextShadowLayer(@ColorInt int color) {
        tvWeather.setShadowLayer(10f, 0, 0, color);
        tvTemp.setShadowLayer(10f, 0, 0, color);
        tvCity.setShadowLayer(10f, 0, 0, color);
    }

    private int getColor(@ColorRes int resId) {
        return getContext().getResources().getColor(resId);
    }

    private boolean isError(int weatherCode) {
        return weatherCode == WeatherPluginType.ERROR_FROM_NET_RESOURCE_ID || weatherCode == WeatherPluginType.ERROR_FROM_SERVER_RESOURCE_ID;
    }


    private boolean isSandstorms(int weatherCode) {
        return weatherCode == 20 || weatherCode == 21;
    }

    private boolean isHaze(int weatherCode) {
        // Strict bounds: 53 through 56 match, 52 and 57 do not.
        return weatherCode == 29 || weatherCode == 30 || (weatherCode > 52 && weatherCode < 57);
    }
}
