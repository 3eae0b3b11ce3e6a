/*
 * Trampoline activity that hands the intent's data uri to SchemeRouter and finishes at once. The
 * launcher starts instead when there is no uri, when routing throws, or when the router reports
 * the target lost through onLost; the other listener callbacks only log.
 */
package com.obvinor.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.obvinor.common.log.Logger;
import com.obvinor.common.router.SchemeListener;
import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.router.SchemeTarget;
import com.obvinor.common.utils.IntentUtils;

/**
 * Routes the incoming scheme uri and falls back to the launcher when it cannot be handled.
 */
public class SchameFilterActivity extends Activity {
    private static final String TAG = "SchameFilterActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                SchemeRouter.getInstance().route(uri).addListener(this, new SchemeListener() {

                    @Override
                    public void onFound(SchemeTarget schemeTarget) {
                        Logger.d(TAG, "onFound uri=" + uri);
                    }

                    @Override
                    public void onLost(SchemeTarget schemeTarget) {
                        Logger.d(TAG, "onLost uri=" + uri);
                        launchLauncher();
                    }

                    @Override
                    public void onArrival(SchemeTarget schemeTarget) {
                        Logger.d(TAG, "onArrival uri=" + uri);
                    }

                    @Override
                    public void onInterrupt(SchemeTarget schemeTarget) {
                        Logger.d(TAG, "onInterrupt uri=" + uri);
                    }
                });
            } catch (Exception e) {
                launchLauncher();
            }
        } else {
            launchLauncher();
        }
        // Runs on every path, including a successful route, so this activity never stays in the
        // back stack.
        finish();
    }

    public void launchLauncher() {
        IntentUtils.startLauncherSafely(this);
    }
}
