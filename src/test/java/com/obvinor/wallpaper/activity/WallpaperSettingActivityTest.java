package com.obvinor.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.App;
import com.obvinor.feature.wallpaper.repo.entity.PositionWallpaper;
import com.obvinor.mimikkoui.photo_process.album.Album;
import com.obvinor.mimikkoui.photo_process.album.AlbumActivity;
import com.obvinor.mimikkoui.photo_process.album.AlbumFile;

import def.R;
import def.Router;
import def.WallpaperSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * The v2 wallpaper setting screen, opened by its route (the main screen's settings button): the
 * weekly plan's days, the switches it stores, and a picture picked through the album for a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WallpaperSettingActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void init() {
        App.init(context);
    }

    @After
    public void featureOff() {
        WallpaperSettingActivity.featureEnabled = WallpaperSettings.featureEnabled;
    }

    private WallpaperSettingActivity start() {
        Class<?> screen = Router.getInstance().findRoute(context, "/wallpaper/setting");
        assertEquals(WallpaperSettingActivity.class, screen);
        return Robolectric.buildActivity(WallpaperSettingActivity.class, new Intent(context, screen)).setup().get();
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter();
    }

    private static View child(Activity activity, int list, int position, int id) {
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheStoredWeeklyPlan() {
        WallpaperSettings.saveWeeklyEnabled(context, true);
        WallpaperSettings.saveWeeklyWallpaper(context, 0, "/sdcard/monday.webp");
        WallpaperSettingActivity activity = start();

        assertTrue(((CompoundButton) activity.findViewById(R.id.weekly_wallswitch)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weekly_recyclerview).getVisibility());
        BaseQuickAdapter<?, ?> weekly = adapter(activity, R.id.weekly_recyclerview);
        assertEquals(7, weekly.getItemCount());
        assertEquals("/sdcard/monday.webp", ((PositionWallpaper) weekly.getItem(0)).getUrl());
        assertEquals("周三", ((TextView) child(activity, R.id.weekly_recyclerview, 2, R.id.weekday)).getText().toString());
        // no random rotation in the app: its switch is off and a tap tells so
        assertFalse(activity.findViewById(R.id.random_wallswitch).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.random_recyclerview).getVisibility());
        activity.findViewById(R.id.random_switcharea).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.scroll_wallpaper_not_enable_tip), shadowOf(tip).getMessage().toString());
    }

    @Test
    public void weeklyAndRandomExcludeEachOther() {
        WallpaperSettingActivity activity = start();
        activity.findViewById(R.id.weekly_wallswitch).performClick();
        assertTrue(WallpaperSettings.isWeeklyEnabled(context));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weekly_recyclerview).getVisibility());
        activity.findViewById(R.id.weekly_wallswitch).performClick();
        assertFalse(WallpaperSettings.isWeeklyEnabled(context));

        WallpaperSettingActivity.featureEnabled = true;
        activity = start();
        activity.findViewById(R.id.weekly_wallswitch).performClick();
        activity.findViewById(R.id.random_wallswitch).performClick();
        assertTrue(WallpaperSettings.isRandomEnabled(context));
        assertFalse(WallpaperSettings.isWeeklyEnabled(context));
        assertFalse(((CompoundButton) activity.findViewById(R.id.weekly_wallswitch)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.weekly_recyclerview).getVisibility());
    }

    @Test
    public void aPickedPictureBecomesTheDaysWallpaperUntilCleared() throws Exception {
        Uri picture = Uri.parse("content://media/external/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        WallpaperSettings.saveWeeklyEnabled(context, true);
        WallpaperSettingActivity activity = start();

        View clear = child(activity, R.id.weekly_recyclerview, 2, R.id.weekclear);
        child(activity, R.id.weekly_recyclerview, 2, R.id.dayimage).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(12312, album.requestCode);

        // the album hands the gallery's picture back as a file
        ActivityController<AlbumActivity> albumScreen = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup();
        Intent gallery = shadowOf(albumScreen.get()).getNextStartedActivityForResult().intent;
        shadowOf(albumScreen.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(albumScreen.get().isFinishing());
        shadowOf(activity).receiveResult(album.intent, shadowOf(albumScreen.get()).getResultCode(),
                shadowOf(albumScreen.get()).getResultIntent());

        await(() -> WallpaperSettings.getWeeklyWallpapers(context).get(2).endsWith(".webp"));
        String stored = WallpaperSettings.getWeeklyWallpapers(context).get(2);
        assertTrue(new File(stored).isFile());
        await(() -> stored.equals(((PositionWallpaper) adapter(activity, R.id.weekly_recyclerview).getItem(2)).getUrl()));
        assertEquals("周三", ((PositionWallpaper) adapter(activity, R.id.weekly_recyclerview).getItem(2)).getPosition());

        // the day's clear button, as its click reports it
        BaseQuickAdapter<?, ?> weekly = adapter(activity, R.id.weekly_recyclerview);
        weekly.getOnItemChildClickListener().onItemChildClick(weekly, clear, 2);
        assertEquals("", WallpaperSettings.getWeeklyWallpapers(context).get(2));
        assertFalse(new File(stored).exists());
    }

    @Test
    public void theAlbumKeepsTwoPicturesOfTheSameName() throws Exception {
        Uri first = Uri.parse("content://media/external/images/7");
        Uri second = Uri.parse("content://media/internal/images/7");
        shadowOf(context.getContentResolver()).registerInputStream(first, new ByteArrayInputStream(new byte[]{1}));
        shadowOf(context.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(new byte[]{2}));
        WallpaperSettings.saveWeeklyEnabled(context, true);
        WallpaperSettingActivity activity = start();
        child(activity, R.id.weekly_recyclerview, 2, R.id.dayimage).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();

        ActivityController<AlbumActivity> albumScreen = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup();
        Intent gallery = shadowOf(albumScreen.get()).getNextStartedActivityForResult().intent;
        ClipData picked = new ClipData("pictures", new String[]{"image/*"}, new ClipData.Item(first));
        picked.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(albumScreen.get()).receiveResult(gallery, Activity.RESULT_OK, result);

        ArrayList<AlbumFile> files = Album.getResult(shadowOf(albumScreen.get()).getResultIntent());
        assertEquals(2, files.size());
        assertEquals(1, Files.readAllBytes(new File(files.get(0).getPath()).toPath())[0]);
        assertEquals(2, Files.readAllBytes(new File(files.get(1).getPath()).toPath())[0]);
    }

    @Test
    public void localWallpapersWithNoGalleryAppLeaveTheScreenOpen() {
        // no gallery app and no app that views pictures is installed
        shadowOf((Application) context).checkActivities(true);
        WallpaperSettingActivity activity = start();
        activity.findViewById(R.id.localwall).performClick();
        assertFalse(activity.isFinishing());
    }
}
