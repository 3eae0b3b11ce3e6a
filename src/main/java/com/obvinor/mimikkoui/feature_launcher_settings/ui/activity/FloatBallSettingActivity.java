/*
 * Settings screen for a floating ball, with a switch that reflects permission state, a row of
 * color circles built from a string array resource, and a live preview. Every ball operation goes
 * through the IFloatBallProvider fetched from ServiceManager. When no provider is available the
 * switch is not initialised from it, no preview is built, and picking a color only moves the
 * circle outline. Tapping a circle stores the new color through the provider, updates which circle
 * is outlined and recolors the preview.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.providers.IFloatBallProvider;
import com.obvinor.mimikkoui.toolkit.widget.SwitchButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.ThemeCircleView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.AccountSettings;
import def.DimenUtils;
import def.Route;
import def.ScreenUtils;
import def.ServiceManager;
import def.TintUtils;

@Route(path = "/launcher_settings/float_ball")
public class FloatBallSettingActivity extends BaseSkinActivity {

    private static final String TAG = "FloatBallSettingActivit";

    private View previewView;

    private SwitchButton switchButton;

    private LinearLayout themeColorsContainer;

    /**
     * Currently chosen color as an ARGB int; it is loaded from the provider when one exists and
     * otherwise stays 0.
     */
    private @ColorInt int selectedColor;

    private IFloatBallProvider floatBallProvider;

    @Override protected int getLayoutId() {
        return R.layout.activity_float_ball_setting;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtils.translucentStatusBar(this);

        floatBallProvider = ServiceManager.get(IFloatBallProvider.class);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        findViewById(R.id.switch_float_ball).setOnClickListener(this::onSwitchClick);

        if (floatBallProvider != null) {
            // The switch shows whether the provider reports permission, not a separately stored
            // on/off value.
            switchButton.setChecked(floatBallProvider.hasPermission(this));
            selectedColor = floatBallProvider.getColor(this);
        }

        @ColorInt int theme = AccountSettings.getInstance().getSkinThemeColor();
        TintUtils.applyTint(switchButton,theme,!AccountSettings.getInstance().isCustomTheme());

        themeColorsContainer = (LinearLayout) findViewById(R.id.theme_colors_container);
        String[] colors = getResources().getStringArray(R.array.float_ball_theme_colors);
        for (String color : colors) {
            ThemeCircleView circle = new ThemeCircleView(this);
            // Each array entry must be a color string that Color.parseColor accepts, otherwise it
            // throws IllegalArgumentException and setup stops.
            @ColorInt int c = Color.parseColor(color);
            circle.setPaintColor(c);
            // The outline marks the current color, matched as an exact ARGB int.
            circle.setIsShowOut(c == selectedColor);
            // This activity is the click listener for every circle; onClick tells circles apart by
            // their paint color.
            circle.setOnClickListener(this);
            themeColorsContainer.addView(circle);
        }

        FrameLayout previewContainer = (FrameLayout) findViewById(R.id.preview_container);

        if (floatBallProvider != null) {
            previewView = floatBallProvider.createView(this, previewContainer);
            if (previewView != null) {
                // For example, a 1080 px wide screen gives 162 px of padding on each side, leaving
                // 756 px for the preview; top and bottom padding is 20 dp each.
                int margin = (int) (ScreenUtils.getScreenWidth(this) * 0.15f);
                previewContainer.setPadding(margin, DimenUtils.dip2px(this, 20), margin, DimenUtils.dip2px(this, 20));
                floatBallProvider.applyColor(previewView, selectedColor);
                previewContainer.addView(previewView);
            }
        }
    }

    private void onSwitchClick(View v) {
        // The tap is ignored when there is no provider or the provider reports the device as
        // unsupported.
        if (floatBallProvider != null && floatBallProvider.isSupported(this)) {
            switchButton.setChecked(!switchButton.isChecked());
        }
    }

    /**
     * Clicks from other views reach here and are ignored; tapping the color that is already
     * selected does nothing.
     */
    @Override public void onClick(View v) {
        if (v instanceof ThemeCircleView) {
            int color = ((ThemeCircleView) v).getPaintColor();
            if (selectedColor != color) {
                selectedColor = color;
                // The circles are refreshed before the provider call, so the outline moves even
                // when no provider exists.
                refreshThemeCircles();
                if (floatBallProvider != null) {
                    floatBallProvider.setColor(this, color);
                    if (previewView != null) {
                        floatBallProvider.applyColor(previewView, selectedColor);
                    }
                }
            }
        }
    }

    private void refreshThemeCircles() {
        // The cast below assumes the container holds only the circles added in initView.
        int count = themeColorsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            ThemeCircleView circleView = (ThemeCircleView) themeColorsContainer.getChildAt(i);
            circleView.setIsShowOut(circleView.getPaintColor() == selectedColor);
        }
    }
}
