package com.obvinor.mimikkoui.launcher3.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.android.launcher3.CellLayout;
import com.android.launcher3.R;
import com.android.launcher3.Workspace;
import com.android.launcher3.aa;
import com.android.launcher3.bb;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuDrawer;
import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ServantWidgetItem;
import com.obvinor.mimikkoui.launcher3.customization.workspace.ObvinorWorkspace;
import com.obvinor.mimikkoui.servant_board_feature.provider.ServantBoardProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The v2 home screen, started by its intent: its pages are bound with the assistant page first,
 * a second launcher finishes the first, a swipe up opens the quick menu drawer, and the rules of
 * back, menu and item binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ObvinorLauncherTest {

    private final List<ActivityController<ObvinorLauncher>> controllers = new ArrayList<>();

    private ObvinorLauncher start() {
        Context context = ApplicationProvider.getApplicationContext();
        ActivityController<ObvinorLauncher> controller = Robolectric.buildActivity(ObvinorLauncher.class,
                new Intent(context, ObvinorLauncher.class).setAction(Intent.ACTION_MAIN)).setup();
        controllers.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<ObvinorLauncher> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private static ObvinorWorkspace workspace(ObvinorLauncher launcher) {
        return launcher.findViewById(R.id.workspace);
    }

    private static bb shortcut(String title, int x, int y) {
        bb item = new bb(title, new Intent(Intent.ACTION_VIEW));
        item.tI = aa.CONTAINER_DESKTOP;
        item.tH = 0;
        item.tO = x;
        item.tP = y;
        return item;
    }

    @Test
    public void bindsTheAssistantPageBeforeTheHomePageAndOneLauncherLives() {
        ObvinorLauncher first = start();
        ObvinorWorkspace workspace = workspace(first);
        assertEquals(0, workspace.v(-1001));
        assertEquals(1, workspace.v(0));
        assertEquals(0L, workspace.getCurrentPageScreenId());
        assertFalse(first.isFinishing());

        start();
        assertTrue(first.isFinishing());
    }

    @Test
    public void backClosesALayerFirstThenLeavesTheOverview() {
        ObvinorLauncher launcher = start();
        launcher.ad(true);
        View layer = new View(launcher);
        launcher.getCustomization().getLayerManager().showLayer(layer);

        launcher.onBackPressed();
        assertNull(layer.getParent());
        assertEquals(Workspace.State.OVERVIEW, workspace(launcher).getState());

        launcher.onBackPressed();
        assertEquals(Workspace.State.NORMAL, workspace(launcher).getState());
    }

    @Test
    public void aSwipeUpOpensTheQuickMenuDrawerAndBackClosesIt() {
        ObvinorLauncher launcher = start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 160, 250, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 160, 100, 0));
        LauncherCustomization.LayerManager layers = launcher.getCustomization().getLayerManager();
        assertTrue(layers.getDrawer() instanceof QuickMenuDrawer);

        launcher.onBackPressed();
        assertNull(layers.getDrawer());
    }

    @Test
    public void theMenuKeyOpensTheOverviewExceptOnTheAssistantPage() {
        ObvinorLauncher launcher = start();
        ObvinorWorkspace workspace = workspace(launcher);
        KeyEvent menu = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);

        launcher.showCustomPage(-1001);
        assertTrue(launcher.onKeyUp(KeyEvent.KEYCODE_MENU, menu));
        assertEquals(Workspace.State.NORMAL, workspace.getState());

        workspace.setCurrentPage(workspace.v(0));
        assertTrue(launcher.onKeyUp(KeyEvent.KEYCODE_MENU, menu));
        assertEquals(Workspace.State.OVERVIEW, workspace.getState());
    }

    @Test
    public void anItemBoundOntoATakenCellIsDropped() {
        ObvinorLauncher launcher = start();
        bb kept = shortcut("kept", 1, 2);
        bb colliding = shortcut("colliding", 1, 2);

        launcher.a(Arrays.<aa>asList(kept, colliding), false);

        CellLayout page = workspace(launcher).u(0);
        assertSame(kept, page.i(1, 2).getTag());
    }

    @Test
    public void theServantBoardComesFromItsProviderAndLeavesWhenDeleted() {
        ObvinorLauncher launcher = start();
        ServantWidgetItem board = new ServantWidgetItem(ServantWidgetItem.TYPE_SERVANT_BOARD,
                new ComponentName(launcher, ServantBoardProvider.class));
        board.tI = aa.CONTAINER_DESKTOP;
        board.tH = 0;
        board.tO = 0;
        board.tP = 0;

        launcher.a(Arrays.<aa>asList(board), false);
        CellLayout page = workspace(launcher).u(0);
        assertNotNull(board.obvinorUUID);
        assertSame(board, page.i(0, 0).getTag());
        assertEquals(1, launcher.getCustomizationModel().getServantItems().size());

        new ServantBoardProvider().setPluginPackage(null);
        assertNull(page.i(0, 0));
        assertTrue(launcher.getCustomizationModel().getServantItems().isEmpty());
    }
}
