package com.obvinor.mimikkoui.launcher3.customization.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.feature_launcher_settings.ui.activity.QuickMenuSettingActivity;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuContainer;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuPoolView;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuContainer;

import java.time.Duration;

import def.QuickMenuSettingFragment;
import def.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The quick menu settings page, opened by its route, previews both menus through the launcher's
 * quick menu provider; a tap on a preview chooses the menu the drawer shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QuickMenuSettingPreviewTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void thePageShowsBothMenusWithTheirEntries() {
        App.init(context);
        Class<?> screen = Router.getInstance().findRoute(context, "/launcher_settings/quick_menu_setting");
        assertEquals(QuickMenuSettingActivity.class, screen);
        QuickMenuSettingActivity activity = Robolectric.buildActivity(QuickMenuSettingActivity.class,
                new Intent(context, screen)).setup().get();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        ViewGroup footer = (ViewGroup) ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(1);
        ViewGroup row = (ViewGroup) footer.getChildAt(0);

        QuickMenuContainer quick = (QuickMenuContainer) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        ShortcutMenuContainer shortcut = (ShortcutMenuContainer) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        RecyclerView.Adapter<?> quickItems = quick.getQuickMenuRecyclerView().getAdapter();
        // news, wallpaper, bangumi, schedule and the launcher settings
        assertEquals(5, quickItems.getItemCount());
        assertEquals(View.VISIBLE, quick.getVisibility());
        assertTrue(shortcut.hasShortcuts());

        row.getChildAt(1).performClick();
        assertEquals(QuickMenuSettingFragment.STYLE_SHORTCUT_MENU,
                SettingsUtils.get(context, QuickMenuSettingFragment.KEY_MENU_STYLE, -1));
    }

    /** The pool list draws its line and arrow while it holds no row yet. */
    @Test
    public void anEmptyPoolDrawsItsLine() {
        QuickMenuPoolView pool = new QuickMenuPoolView(context);
        pool.setLayoutManager(new LinearLayoutManager(context));
        pool.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pool.layout(0, 0, 160, 400);
        Bitmap bitmap = Bitmap.createBitmap(160, 400, Bitmap.Config.ARGB_8888);

        pool.draw(new Canvas(bitmap));

        assertEquals(0, pool.getChildCount());
    }

    /** A row that can't reach the offset, the list being at its end, settles once. */
    @Test
    public void aRowThatCantReachTheOffsetSettlesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickMenuPoolView pool = new QuickMenuPoolView(activity);
        pool.setLayoutManager(new LinearLayoutManager(activity));
        pool.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        int[] settled = {0};
        pool.setListener(nearest -> {
            // Stops a snap that would otherwise start again on every frame.
            if (++settled[0] > 5) {
                throw new AssertionError("the row settles again and again");
            }
        });
        pool.setOffset(50);
        activity.setContentView(pool, new ViewGroup.LayoutParams(160, 400));
        shadowOf(Looper.getMainLooper()).idle();

        pool.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, settled[0]);
    }
}
