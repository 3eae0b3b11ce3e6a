// Stand-in for Umeng Analytics' page statistics (com.umeng.umsdk:common), which no registry serves.
// An analytics service is outside this program: the calls are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
