/*
 * At app start, after the base AppLife setup, runs AppInitializer with the context and this
 * build's application id.
 */
package com.obvinor.mimikkoui.task;

import com.obvinor.mimikkoui.toolkit.applife.AppLife;

import def.AppBuildConfig;

public class TaskAppLife extends AppLife {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(context, AppBuildConfig.APPLICATION_ID);
    }
}
