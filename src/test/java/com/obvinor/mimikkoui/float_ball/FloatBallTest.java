package com.obvinor.mimikkoui.float_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.float_ball.ball.FloatBallView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

/**
 * The float ball: the app's start shows it when it is on and may draw over other apps; the
 * provider toggles it (asking for the permission first) and keeps the switch in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FloatBallTest {

    private final Application context = ApplicationProvider.getApplicationContext();

    @After
    public void hide() {
        FloatBallManager.getInstance().hideFloatBall(context);
    }

    private FloatBallView shownBall() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof FloatBallView) {
                return (FloatBallView) view;
            }
        }
        return null;
    }

    @Test
    public void theAppsStartShowsTheBallWhereItLastRested() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatBallHelper.setFloatBallEnabled(context, true);
        FloatBallHelper.savePosition(context, 10, 300);

        FloatBallAppLife life = new FloatBallAppLife();
        life.attach(context);
        life.onCreate();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        FloatBallView ball = shownBall();
        assertNotNull(ball);
        assertEquals(300, ball.getWindowParams().y);
        assertTrue(FloatBallManager.getInstance().isFloatBallShown(context));
    }

    @Test
    public void withoutThePermissionTheProviderAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(new FloatBallProviderImpl().isSupported(activity));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shownBall());
    }

    @Test
    public void theProviderTogglesTheBallAndStoresTheSwitch() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatBallProviderImpl provider = new FloatBallProviderImpl();

        assertTrue(provider.isSupported(context));
        assertTrue(provider.hasPermission(context));
        assertTrue(FloatBallHelper.isFloatBallEnabled(context));

        provider.setColor(context, 0xFF5C9DFF);
        assertEquals(0xFF5C9DFF, provider.getColor(context));

        assertTrue(provider.isSupported(context));
        assertFalse(provider.hasPermission(context));
        assertFalse(FloatBallHelper.isFloatBallEnabled(context));
    }

    @Test
    public void aReleasedDragSnapsToTheNearerSideAndIsSaved() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatBallHelper.savePosition(context, 10, 300);
        FloatBallManager.getInstance().showFloatBall(context);
        ShadowLooper.idleMainLooper();
        FloatBallView ball = shownBall();
        int size = context.getResources().getDimensionPixelSize(FloatBallRes.ResDimen.float_ball_parent_size);
        ball.layout(0, 0, size, size);
        Point screen = def.ScreenUtils.getScreenSize(context);
        int offset = context.getResources().getDimensionPixelOffset(FloatBallRes.ResDimen.float_ball_offset_x);

        ball.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, screen.x - 150, 400, 0));
        ball.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, screen.x - 150, 400, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        Point saved = FloatBallHelper.getPosition(context);
        assertEquals(screen.x - size - offset, saved.x);
        assertEquals(ball.getWindowParams().y, saved.y);
    }
}
