package com.obvinor.mimikkoui.float_ball;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

/**
 * The float ball's stored settings: whether it is on, where it last rested and its colour.
 */
public class FloatBallHelper {

    private static final String PREFS = "float_ball";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_COLOR = "color";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFloatBallEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setFloatBallEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static void savePosition(Context context, int x, int y) {
        prefs(context).edit().putInt(KEY_X, x).putInt(KEY_Y, y).apply();
    }

    /**
     * The saved position, or null when the ball has never been placed.
     */
    public static Point getPosition(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_X)) {
            return null;
        }
        return new Point(prefs.getInt(KEY_X, 0), prefs.getInt(KEY_Y, 0));
    }

    public static int getColor(Context context, int defaultColor) {
        return prefs(context).getInt(KEY_COLOR, defaultColor);
    }

    public static void setColor(Context context, int color) {
        prefs(context).edit().putInt(KEY_COLOR, color).apply();
    }
}
