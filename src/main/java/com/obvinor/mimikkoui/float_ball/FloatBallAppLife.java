/*
 * At application start, in the process matched by the isProcess check, shows the float ball if the
 * stored setting enables it and the overlay permission check passes.
 */
package com.obvinor.mimikkoui.float_ball;

import android.content.Context;

import com.obvinor.mimikkoui.toolkit.applife.AppLife;

import def.BackgroundExecutor;
import def.FloatWindowManager;
import def.StringChecks;

/**
 * <p>悬浮球生命周期
 */

public class FloatBallAppLife extends AppLife {

    @Override
    public void onCreate() {
        super.onCreate();
        if (StringChecks.isProcess(getApplication(), "")) {
            Context app = getApplication();
            if (FloatBallHelper.isFloatBallEnabled(app)) {
                // Deferred through BackgroundExecutor with a delay of 100; the permission is
                // checked when the task runs, not at startup.
                BackgroundExecutor.runDelayed(() -> showFloatBallIfPermitted(app), 100);
            }
        }
    }

    private static void showFloatBallIfPermitted(Context context) {
        FloatWindowManager permissionChecker = FloatWindowManager.getInstance();
        if (permissionChecker.check(context)) {
            FloatBallManager.getInstance().showFloatBall(context);
        }
    }
}
