package com.obvinor.common.task;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import def.DebugLog;
import def.WallpaperSettings;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Wallpaper jobs run outside the wallpaper screens.
 */
public final class WallpaperTaskHelper {

    private static final String TAG = "WallpaperTaskHelper";

    private WallpaperTaskHelper() {
    }

    /**
     * With the weekly plan on, sets today's picture of the plan as the wallpaper. Returns whether
     * a wallpaper was set: nothing is done for a day without a picture, or whose picture is gone or
     * cannot be read.
     */
    public static boolean checkWeeklyWallpaper(Context context) {
        if (!WallpaperSettings.isWeeklyEnabled(context)) {
            return false;
        }
        List<String> wallpapers = WallpaperSettings.getWeeklyWallpapers(context);
        // Calendar counts Sunday as 1; the plan starts on Monday.
        int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String path = wallpapers.get(day);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            DebugLog.e(TAG, "cannot read " + path);
            return false;
        }
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            DebugLog.e(TAG, "setBitmap", e);
            return false;
        }
    }
}
