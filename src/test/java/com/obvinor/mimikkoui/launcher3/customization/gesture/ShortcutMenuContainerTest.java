package com.obvinor.mimikkoui.launcher3.customization.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.launcher3.R;
import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuContainer;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The shortcut menu's rules in edit mode: the last entry can't be removed, a removal from a full
 * grid brings back the add item, and no entry that would take the grid past its 16 cells can be
 * put in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShortcutMenuContainerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private ShortcutMenuContainer open(String savedItems) {
        SettingsUtils.set(context, "shortcut_menu_items", savedItems);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Kept off the window: under Robolectric's SDK 35 WallpaperManager can't load, and the
        // replace pool's blurred wallpaper background is posted to run once the view is attached.
        FrameLayout root = new FrameLayout(activity);
        ShortcutMenuContainer menu = (ShortcutMenuContainer) ShortcutMenuManager.create(false).createMenuItem(root);
        root.addView(menu);
        shadowOf(Looper.getMainLooper()).idle();
        menu.setVisibility(View.VISIBLE);
        layout(menu);
        return menu;
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Long-presses the first entry (edit mode), then taps the entry at the position. */
    private static RecyclerView edit(ShortcutMenuContainer menu) {
        RecyclerView grid = menu.findViewById(R.id.rlv_shortcut_menu);
        grid.getChildAt(0).performLongClick();
        layout(menu);
        return grid;
    }

    @Test
    public void aLongPressIsNotFollowedByATap() {
        ShortcutMenuContainer menu = open("wallpaper");
        RecyclerView grid = menu.findViewById(R.id.rlv_shortcut_menu);
        // the item view fires its tap on release unless the long press was consumed
        assertTrue(grid.getChildAt(0).performLongClick());
    }

    @Test
    public void theLastEntryCantBeRemoved() {
        ShortcutMenuContainer menu = open("wallpaper");
        RecyclerView grid = edit(menu);
        grid.getChildAt(0).findViewById(R.id.iv_shortcut_remove).performClick();
        layout(menu);
        assertEquals(context.getString(R.string.shortcut_menu_min_item), ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void removingFromAFullGridBringsBackTheAddItem() {
        // news takes 2 cells and 14 apps 1 each: the grid is full, so no add item stands last
        ShortcutMenuContainer menu = open(savedWithApps(14));
        RecyclerView grid = edit(menu);
        int[] told = {grid.getAdapter().getItemCount()};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }
        });
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_shortcut_remove).performClick();
        layout(menu);
        // the grid is told of every change, else it lays out a count that the adapter doesn't hold
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(15, told[0]);
        TextView last = grid.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.tv_shortcut_label);
        assertEquals(context.getString(R.string.shortcut_menu_add), last.getText().toString());
    }

    /** The saved order: news, then the given number of launchable apps. */
    private String savedWithApps(int apps) {
        StringBuilder saved = new StringBuilder("news");
        for (int i = 0; i < apps; i++) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "app" + i;
            app.activityInfo.name = "app" + i + ".Main";
            app.activityInfo.applicationInfo = new ApplicationInfo();
            app.activityInfo.applicationInfo.packageName = "app" + i;
            app.nonLocalizedLabel = "App" + i;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
            saved.append(",app").append(i).append("/app").append(i).append(".Main");
        }
        return saved.toString();
    }

    @Test
    public void anEntryThatOverfillsTheGridIsRefused() {
        // news takes 2 cells and each app 1: 15 of 16, so the add item stands last
        ShortcutMenuContainer menu = open(savedWithApps(13));
        RecyclerView grid = edit(menu);
        assertEquals(15, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(14).itemView.performClick();
        layout(menu);

        RecyclerView pool = menu.findViewById(R.id.rlv_shortcut_menu_pool);
        View bangumi = null;
        for (int i = 0; i < pool.getChildCount(); i++) {
            TextView label = pool.getChildAt(i).findViewById(R.id.tv_shortcut_pool_label);
            if (context.getString(R.string.service_card_quick_menu_bangumi).equals(label.getText().toString())) {
                bangumi = pool.getChildAt(i);
            }
        }
        int poolSize = pool.getAdapter().getItemCount();
        bangumi.performClick();
        assertEquals(context.getString(R.string.shortcut_menu_no_replace), ShadowToast.getTextOfLatestToast());
        assertEquals(poolSize, pool.getAdapter().getItemCount());
    }
}
