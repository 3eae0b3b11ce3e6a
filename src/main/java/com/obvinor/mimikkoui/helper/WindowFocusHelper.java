package com.obvinor.mimikkoui.helper;

import android.app.Activity;
import android.view.View;

/**
 * Gives an activity's window its focus back, on the content view.
 */
public class WindowFocusHelper {

    public static void refocus(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setFocusableInTouchMode(true);
        decor.requestFocus();
    }
}
