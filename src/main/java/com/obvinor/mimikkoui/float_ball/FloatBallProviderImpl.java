/*
 * Implements the float ball provider on top of FloatBallManager and FloatWindowManager.
 * hasPermission reports whether the ball is shown, isSupported toggles it or prompts for the
 * overlay permission, and isShown dismisses any pending prompt and returns false. The only state
 * is that prompt, held in mDialog between those two calls. Color calls pass straight to
 * FloatBallManager, createView builds a FloatMenuView that applyColor tints, and isEnable returns
 * a constant false.
 */
package com.obvinor.mimikkoui.float_ball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.float_ball.menu.FloatMenuView;
import com.obvinor.mimikkoui.providers.IFloatBallProvider;

import def.DebugLog;
import def.DialogBuilder;
import def.FloatWindowManager;

/**
 * <p>悬浮球
 */

public class FloatBallProviderImpl implements IFloatBallProvider {

    private static final String TAG = "FloatBallProviderImpl";

    static final boolean ENABLE_FLOAT_BALL = false;

    private Dialog mDialog;

    @Override
    public boolean hasPermission(@NonNull Context context) {
        return FloatBallManager.getInstance().isFloatBallShown(context);
    }

    /**
     * Toggles the float ball; asks for the overlay permission first if it is missing.
     */
    @Override
    public boolean isSupported(@NonNull Context context) {
        // The value is only logged; the toggle below checks again with the application context.
        boolean isFloatBallShown = hasPermission(context);
        DebugLog.d(TAG, "toggleFloatBall isFloatBallShown=" + isFloatBallShown);
        // Without overlay permission it dismisses any earlier prompt, shows a new one only when
        // the context is an Activity, and returns false without toggling.
        if (!FloatWindowManager.getInstance().check(context)) {
            isShown();
            if (context instanceof Activity) {
                mDialog = new DialogBuilder.Builder(context)
                        .setTitle("提示!")
                        .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                        .setPositiveButton("现在去开启", (dialogInterface, i)
                                -> onGrantPermissionClick(context, dialogInterface, i)
                        )
                        .setNegativeButton("暂不开启", null)
                        .show();
            }
            return false;
        }
        // The application context keeps the float ball independent of the calling activity's
        // lifetime.
        Context app = context.getApplicationContext();
        if (hasPermission(app)) {
            FloatBallManager.getInstance().hideFloatBall(app);
        } else {
            FloatBallManager.getInstance().showFloatBall(app);
        }
        // Stores the state read back after the toggle, so the saved flag follows what
        // FloatBallManager reports rather than the intended state.
        FloatBallHelper.setFloatBallEnabled(app, hasPermission(app));
        return true;
    }

    private static void onGrantPermissionClick(Context context, DialogInterface dialog, int which) {
        // The dialog and button index are ignored; the request uses the context the prompt was
        // built with.
        FloatWindowManager.getInstance().requestPermission(context);
    }

    @Override
    public boolean isShown() {
        if (mDialog != null&&mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared in every case so a dismissed or never-shown dialog is not touched again.
        mDialog = null;
        return false;
    }

    @Override
    public int getColor(@NonNull Context context) {
        return FloatBallManager.getInstance().getColor(context);
    }

    @Override
    public void setColor(@NonNull Context context, int color) {
        FloatBallManager.getInstance().setColor(context, color);
    }

    @Override
    public View createView(@NonNull Context context, @Nullable ViewGroup root) {
        // The root parameter is not used and the view is never attached to it.
        return new FloatMenuView(context, false);
    }

    @Override
    public void applyColor(@NonNull View view, int color) {
        // Views of any other type are left unchanged.
        if (view instanceof FloatMenuView) {
            ((FloatMenuView) view).setTintColor(color);
        }
    }

    @Override
    public boolean isEnable() {
        return ENABLE_FLOAT_BALL;
    }
}
