/*
 * Turns each return of the app to the foreground into an in-process local broadcast with a fixed
 * action, and does nothing on pause. init must run before onResume, because onResume uses the
 * context and intent that init stores.
 */
package com.obvinor.mimikkoui.weather_widget_feature.provider;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.obvinor.mimikkoui.servant_service.IAppResumeService;

/**
 * 应用回到前台刷新组件
 */
public class AppResumeService implements IAppResumeService {

    private Context mContext;
    private Intent mIntent;

    @Override
    public void init(@NonNull Context context) {
        // The application context is kept instead of the caller's, so this long-lived service does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
        mIntent = new Intent("com.obvinor.action.WIDGET_RESUME_ACTION");
    }

    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    @Override
    public void onPause() {

    }

}
