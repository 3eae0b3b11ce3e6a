package com.obvinor.mimikkoui.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of the screens and the system bar sizes their panels pad by.
 */
public class ActivityUtils {

    /**
     * Lets the screen draw under translucent status and navigation bars.
     */
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Keeps the screen's content clear of the translucent status bar that {@link #init} set up.
     */
    public static void apply(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), getStatusBarHeight(activity),
                    content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    /**
     * Lays a full-screen window (the alarm screen) under translucent status and navigation bars.
     */
    public static void prepareWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    private static int getDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
