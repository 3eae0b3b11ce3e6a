package com.obvinor.mimikkoui.float_ball;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.float_ball.ball.FloatBallView;

import def.Router;

/**
 * Puts the float ball in its own window above other apps, takes it away, and keeps its colour.
 */
public class FloatBallManager {

    private static final FloatBallManager INSTANCE = new FloatBallManager();

    private FloatBallView floatBallView;

    private FloatBallManager() {
    }

    public static FloatBallManager getInstance() {
        return INSTANCE;
    }

    public WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean isFloatBallShown(Context context) {
        return floatBallView != null && floatBallView.getParent() != null;
    }

    public void showFloatBall(Context context) {
        if (isFloatBallShown(context)) {
            return;
        }
        Context app = context.getApplicationContext();
        floatBallView = new FloatBallView(app);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.TOP | Gravity.START;
        int size = app.getResources().getDimensionPixelSize(R.dimen.float_ball_parent_size);
        params.width = size;
        params.height = size;
        Point position = FloatBallHelper.getPosition(app);
        if (position != null) {
            params.x = position.x;
            params.y = position.y;
        } else {
            params.x = app.getResources().getDimensionPixelOffset(R.dimen.float_ball_offset_x);
            params.y = app.getResources().getDisplayMetrics().heightPixels / 3;
        }
        floatBallView.setLayoutParams(params);
        floatBallView.setTintColor(getColor(app));
        getWindowManager(app).addView(floatBallView, params);
    }

    public void hideFloatBall(Context context) {
        if (floatBallView != null) {
            if (floatBallView.getParent() != null) {
                getWindowManager(context).removeView(floatBallView);
            }
            floatBallView = null;
        }
    }

    public int getColor(Context context) {
        return FloatBallHelper.getColor(context, context.getResources().getColor(R.color.float_ball_default_color));
    }

    public void setColor(Context context, int color) {
        FloatBallHelper.setColor(context, color);
        if (floatBallView != null) {
            floatBallView.setTintColor(color);
        }
    }

    /**
     * A long press on the ball opens its settings.
     */
    public void openPanel(Context context) {
        Router.getInstance().build("/launcher_settings/float_ball")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigate(context);
    }
}
