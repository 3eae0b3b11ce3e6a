package com.obvinor.mimikkoui.feature_store.ui;

import android.app.Activity;

import def.TaskHelper;

/**
 * The store page's steps once it shows (written from its caller): a store task that opened the
 * page shows its guide.
 */
public class WebShopHelper {

    private WebShopHelper() {
    }

    public static void onShopReady(Activity activity) {
        TaskHelper.showTask(activity);
    }
}
