/*
 * Startup hook that, on application creation, initializes the API client and developer settings.
 * It then copies those settings and two stored preferences into static AppConfig and MenuConfig
 * fields that the rest of the app reads. URLs on the static host have AppConfig.staticHostPrefix
 * swapped for a release or debug host. enable() gates the whole hook on
 * AppBuildConfig.isEnabled().
 */
package com.obvinor.mimikkoui.feature_launcher_settings.utils;

import android.app.Application;

import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.toolkit.applife.AppLife;

import def.AppBuildConfig;
import def.AppConfig;
import def.DebugLog;
import def.LogWrapper;
import def.MenuConfig;
import def.PreferenceUtils;

public class DevelopAppLife extends AppLife {
    private static final int DEFAULT_PRIORITY = 10;

    private final String TAG = "DevelopAppLife";


    @Override
    public void attachBaseContext(Application application) {
        super.attachBaseContext(application);
        LogWrapper.d(TAG, " DevelopAppLife attachBaseContext=" + application);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogWrapper.d(TAG, " DevelopAppLife onCreate");

        ApiClient.init();
        // DevelopSettings has to be initialized with the context before any getter below reads it.
        DevelopSettings.getInstance().init(context);
        // debugMode is assigned first because replaceStaticHost reads it to choose the host for
        // the URLs that follow.
        AppConfig.debugMode = DevelopSettings.getInstance().isDebugMode();

        // The store URL is used exactly as stored, without host replacement.
        AppConfig.webStoreUrl = DevelopSettings.getInstance().getWebStoreUrl();
        AppConfig.commodityRecommendationUrl = replaceStaticHost(DevelopSettings.getInstance().getCommodityRecommendationUrl());

        AppConfig.shopUrl = replaceStaticHost(DevelopSettings.getInstance().getShopUrl());
        AppConfig.helpUrl = replaceStaticHost(DevelopSettings.getInstance().getHelpUrl());
        AppConfig.aboutUrl = replaceStaticHost(DevelopSettings.getInstance().getAboutUrl());

        // Each preference falls back to the current AppConfig value when its key has never been
        // written.
        AppConfig.enableLeftDrawer = PreferenceUtils.getPreferences(context).getBoolean("settings_key_enable_left_drawer", AppConfig.enableLeftDrawer);
        AppConfig.enableGameButton = PreferenceUtils.getPreferences(context).getBoolean("settings_key_enable_game_btn", AppConfig.enableGameButton);
        AppConfig.testNoteHtml = DevelopSettings.getInstance().isTestNoteHtml();
        DebugLog.d(TAG, " isTestNoteHmtl = " + DevelopSettings.getInstance().isTestNoteHtml() + " = " + AppConfig.testNoteHtml);

        MenuConfig.SHORTCUT_MENU_ANIMATE_OUT_DURATION = DevelopSettings.getInstance().getShortcutMenuAnimateOutDuration();
        MenuConfig.SHORTCUT_MENU_ANIMATE_IN_DURATION = DevelopSettings.getInstance().getShortcutMenuAnimateInDuration();
        DebugLog.d(TAG, " SHORTCUT_MENU_ANIMATE_OUT_DURATION = " + DevelopSettings.getInstance().getShortcutMenuAnimateOutDuration() + " SHORTCUT_MENU_ANIMATE_IN_DURATION " + DevelopSettings.getInstance().getShortcutMenuAnimateInDuration());
    }

    /**
     * A null url stays null. Otherwise every occurrence of staticHostPrefix is replaced: with the
     * https host normally, or with the http dev host when debugMode is true.
     */
    private String replaceStaticHost(String url) {
        if (url == null) {
            return null;
        }

        String hostUrl = "https://static001.app.example";
        if (AppConfig.debugMode) {
            hostUrl = "http://dev.static001.app.example";
        }

        return url.replace(AppConfig.staticHostPrefix, hostUrl);
    }

    @Override
    public boolean enable() {
        return AppBuildConfig.isEnabled();
    }

    @Override
    public int getPriority() {
        return DEFAULT_PRIORITY;
    }
}
