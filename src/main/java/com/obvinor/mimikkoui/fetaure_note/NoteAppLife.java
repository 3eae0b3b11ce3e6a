/*
 * Application-start hook for the note feature: after the base AppLife setup, and only in the main
 * process, it sets global AppConfig switches and then initializes the NoteManager singleton with
 * the application.
 */
package com.obvinor.mimikkoui.fetaure_note;

import com.obvinor.mimikkoui.toolkit.applife.AppLife;

import def.AppBuildConfig;
import def.AppConfig;
import def.DebugLog;
import def.FeatureFlags;
import def.LogWrapper;
import def.NoteManager;
import def.StringChecks;

public class NoteAppLife extends AppLife {
    private static final String TAG = "NoteAppLife";

    @Override
    public void onCreate() {
        super.onCreate();
        if (StringChecks.isMainProcess(getApplication())) {
            DebugLog.d(TAG, " NoteAppLife onCreate ");
            AppConfig.useNewPlayPage = false;
            AppConfig.useNewPlayTitleBar = false;
            // Debug mode is on for a debug build or whenever logging is enabled, while the HTML
            // test switch needs both a debug build and the feature flag.
            AppConfig.isDebugMode = AppBuildConfig.isDebug || LogWrapper.isLogEnabled();
            AppConfig.isNoteEnabled = true;
            AppConfig.isTestNoteHtml = AppBuildConfig.isDebug && FeatureFlags.testNoteHtml;
            DebugLog.d(TAG, " isTestNoteHtml = "+AppConfig.isTestNoteHtml +" = "+FeatureFlags.testNoteHtml);
            NoteManager.getInstance().init(getApplication());
        }
    }

}
