/*
 * Initializes the information module only inside the application's ":weex" process. It creates the
 * shared Sonic engine on a background thread between trace markers, and it registers a crash
 * callback that adds the X5 WebView crash details to each error log.
 */
package com.obvinor.mimikkoui.information_feature;

import com.obvinor.common.gq.ErrorLogger;
import com.obvinor.common.gs.ProcessUtils;
import com.obvinor.common.gs.ThreadUtils;
import com.obvinor.common.gs.TraceUtils;
import com.obvinor.common.gn.CrashHandler;
import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.information_feature.base.sonic.SonicRuntimeImpl;
import com.obvinor.mimikkoui.toolkit.applife.AppLife;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

/**
 * 资讯模块初始化
 */
public class InformationAppLife extends AppLife {
    private static final String TAG = "InformationAppLife";

    @Override
    public void onCreate() {
        super.onCreate();

        // Every other process returns here, so neither the Sonic engine nor the crash callback is
        // set up there.
        if (!ProcessUtils.isMatchingProcess(mApplication, ":weex")) {
            return;
        }

        Logger.d(TAG, "init");

        // 初始化Sonic
        ThreadUtils.execute(() -> {
            final String tag = "InformationAppLife#initSonicEngine";
            TraceUtils.begin(tag);
            // The engine is created only while no instance exists yet. BaseSonicX5Activity makes
            // the same check, so whichever runs first creates it.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(mApplication), new SonicConfig.Builder()
                        .build());
            }
            TraceUtils.end(tag);
        });

        CrashHandler.getInstance().addCallback((errorLog, processType, name, message, stackTrace) -> {
            ErrorLogger.d(TAG, "InformationAppLife onCrashHandleStart...");
            // The X5 crash message is stored under its own key in the crash log.
            errorLog.put("x5crashInfo", WebView.getCrashExtraMessage(mApplication));
        });
    }
}
