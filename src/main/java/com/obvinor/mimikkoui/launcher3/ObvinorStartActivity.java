/*
 * Acts as a short-lived start screen that picks which launcher activity to open, then finishes
 * itself and any activities below it with the same affinity.
 */
package com.obvinor.mimikkoui.launcher3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvinor.common.utils.ActivityLauncher;
import com.obvinor.mimikkoui.desktopresolver.DesktopResolver;
import com.obvinor.mimikkoui.launcher3.customization.ObvinorLauncher;

import def.LauncherChecker;
import def.DebugLog;
import def.LogWrapper;

/**
 * 作用：判断是否用启动mimikko的launcher
 */
public class ObvinorStartActivity extends Activity {

    private static final String TAG = "ObvinorStartActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogWrapper.i(TAG, "onCreate in startLauncher");
        // Starts ObvinorLauncher only when the checker allows it and this app is not the default
        // desktop; otherwise the default desktop is opened.
        if (LauncherChecker.isEnabled(this) && !DesktopResolver.getInstance().isDefault(this)) {
            DebugLog.d(TAG, "onCreate start new task launcher");
            Intent intent = new Intent(this, ObvinorLauncher.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivity(this, intent);
        } else {
            // Reached when the checker refuses or this app already is the default desktop.
            ActivityLauncher.startDefault(this);
        }
        // Runs on both branches, so this activity and those below it in the task with the same
        // affinity close right after the launch request.
        finishAffinity();
        LogWrapper.i(TAG, "onCreate end startLauncher");
    }
}
