package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.float_ball.FloatBallHelper;
import com.obvinor.mimikkoui.float_ball.FloatBallManager;
import com.obvinor.mimikkoui.float_ball.FloatBallProviderImpl;
import com.obvinor.mimikkoui.float_ball.menu.FloatMenuView;
import com.obvinor.mimikkoui.providers.IFloatBallProvider;
import com.obvinor.mimikkoui.toolkit.widget.SwitchButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.ThemeCircleView;

import def.Router;
import def.ServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * The float ball's settings, reached by their route: the switch turns the ball on and off, and a
 * tapped colour becomes the ball's colour and the only one marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FloatBallSettingActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void hide() {
        FloatBallManager.getInstance().hideFloatBall(context);
    }

    @Test
    public void theSwitchAndTheColoursDriveTheBall() {
        App.init(context);
        ShadowSettings.setCanDrawOverlays(true);
        ServiceManager.getInstance().register(IFloatBallProvider.class, new FloatBallProviderImpl());
        Class<?> screen = Router.getInstance().findRoute(context, "/launcher_settings/float_ball");
        assertEquals(FloatBallSettingActivity.class, screen);
        FloatBallSettingActivity activity =
                Robolectric.buildActivity(FloatBallSettingActivity.class, new Intent(context, screen)).setup().get();

        SwitchButton switchButton = activity.findViewById(R.id.switch_button);
        assertFalse(switchButton.isChecked());
        activity.findViewById(R.id.switch_float_ball).performClick();
        assertTrue(switchButton.isChecked());
        assertTrue(FloatBallManager.getInstance().isFloatBallShown(context));
        assertTrue(FloatBallHelper.isFloatBallEnabled(context));

        FrameLayout preview = activity.findViewById(R.id.preview_container);
        assertTrue(preview.getChildAt(0) instanceof FloatMenuView);
        LinearLayout colours = activity.findViewById(R.id.theme_colors_container);
        String[] palette = activity.getResources().getStringArray(R.array.float_ball_theme_colors);
        assertEquals(palette.length, colours.getChildCount());
        ThemeCircleView second = (ThemeCircleView) colours.getChildAt(1);
        second.performClick();
        assertEquals(Color.parseColor(palette[1]), FloatBallManager.getInstance().getColor(context));
        for (int i = 0; i < colours.getChildCount(); i++) {
            assertEquals(i == 1, ((ThemeCircleView) colours.getChildAt(i)).isShowOut());
        }
    }
}
