/*
 * Ties app startup to the AppLife hooks: attach opens a timing entry when the build flag and a
 * context check both pass, and onCreate sets up preferences and then, behind the same check,
 * builds the pinyin engine on a background thread.
 */
package com.obvinor.mimikkoui.launcher3;

import android.app.Application;

import com.obvinor.mimikkoui.toolkit.applife.AppLife;

import def.AppBuildConfig;
import def.DictProvider;
import def.PinyinCallback;
import def.PinyinEngine;
import def.PreferenceHelper;
import def.StringChecks;
import def.BackgroundExecutor;
import def.TimingLog;

public class Launcher3AppLife extends AppLife {
    private static final String TAG = "Launcher3AppLife";

    @Override
    public void attach(final Application application) {
        super.attach(application);

        if (!AppBuildConfig.isEnabled()) return;
        if (!StringChecks.matches(appContext, "")) return;

        TimingLog.begin("Launcher3#init");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化preference
        PreferenceHelper.init("obvinor_sp");

        // Preferences come first so they are ready even when this check skips pinyin setup.
        if (!StringChecks.matches(appContext, "")) return;

        //初始化拼音
        BackgroundExecutor.execute(() -> initPinyin());
    }

    /**
     * Runs on BackgroundExecutor, so onCreate returns without waiting for engine setup.
     */
    private void initPinyin() {
        TimingLog.begin("Pinyin.init");

        PinyinEngine.Builder builder = PinyinEngine.newBuilder()
                                                   .with(DictProvider.getInstance(appContext));
        builder.with(new PinyinCallback(appContext));

        PinyinEngine.init(builder);

        TimingLog.end("Pinyin.init");
    }
}
