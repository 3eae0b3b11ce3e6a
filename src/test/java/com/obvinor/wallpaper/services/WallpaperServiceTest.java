package com.obvinor.wallpaper.services;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.wallpaper_service.IWallpaperService;

import def.WallpaperSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The bound wallpaper service answers its binder call, and leaves the wallpaper alone while the
 * weekly plan is off or today has no readable picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WallpaperServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private String picture;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        File file = folder.newFile("monday.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getPath();
    }

    private void plan(boolean enabled, String path) {
        SharedPreferences.Editor editor = app.getSharedPreferences(WallpaperSettings.PREFERENCES_NAME, 0).edit()
                .putBoolean(WallpaperSettings.KEY_WEEKLY_ENABLED, enabled);
        for (int i = 0; i < WallpaperSettings.DAYS; i++) {
            editor.putString(WallpaperSettings.KEY_WEEKLY_WALLPAPER + i, path);
        }
        editor.commit();
    }

    /**
     * Under Robolectric's SDK 35 WallpaperManager cannot load (its shadow needs
     * android.app.wallpaper.WallpaperDescription), so the wallpaper itself is not looked at: a call
     * that reached it would fail.
     */
    private void checkThroughBinder() throws Exception {
        WallpaperService service = Robolectric.buildService(WallpaperService.class).create().get();
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(app, WallpaperService.class))).checkWeeklyWallpaper();
    }

    @Test
    public void leavesWallpaperWhenPlanIsOffOrTodayHasNoReadablePicture() throws Exception {
        plan(false, picture);
        checkThroughBinder();
        plan(true, "");
        checkThroughBinder();
        plan(true, new File(folder.getRoot(), "gone.png").getPath());
        checkThroughBinder();
    }
}
