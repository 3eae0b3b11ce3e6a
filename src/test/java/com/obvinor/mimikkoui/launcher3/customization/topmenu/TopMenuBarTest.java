package com.obvinor.mimikkoui.launcher3.customization.topmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.CellLayout;
import com.android.launcher3.DropTarget;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Workspace;
import com.android.launcher3.bf;
import com.android.launcher3.dragndrop.DragLayer;
import com.obvinor.feature.aid.AidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The v2 launcher's top menu over a workspace of three pages (screen ids 0, 1, 2; 0 is home):
 * its home button follows the page, a page drag turns it into the delete target, and a page
 * dropped on it is removed unless it is home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TopMenuBarTest {

    public static class TestLauncher extends Launcher {
        DragLayer dragLayer;
        Workspace workspace;
        TopMenuBar bar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            dragLayer = new DragLayer(this, null);
            workspace = new Workspace(this, null);
            for (int i = 0; i < 3; i++) {
                workspace.addScreen(new CellLayout(this), i, i);
            }
            dragLayer.addView(workspace);
            bar = (TopMenuBar) LayoutInflater.from(this).inflate(R.layout.workspace_top_menu_bar, dragLayer, false);
            dragLayer.addView(bar);
            setContentView(dragLayer);
            bar.setup(workspace);
        }

        @Override
        public Workspace getWorkspace() {
            return workspace;
        }

        @Override
        public DragLayer getDragLayer() {
            return dragLayer;
        }
    }

    private static TestLauncher start() {
        return Robolectric.buildActivity(TestLauncher.class).setup().get();
    }

    @Test
    public void showsHomeStateOfThePageAndSetsHome() {
        TestLauncher launcher = start();
        TopMenuBar bar = launcher.bar;
        TextView homeButton = bar.getHomeSetButton();

        bar.show(true);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(homeButton.isSelected());
        assertEquals("主页", homeButton.getText().toString());

        launcher.workspace.setCurrentPage(1);
        bar.updateHomeButtonState();
        assertFalse(homeButton.isSelected());
        assertEquals("设为主页", homeButton.getText().toString());

        bar.findViewById(R.id.home_set_button_container).performClick();
        assertEquals(1L, bf.ak(launcher));
        assertTrue(homeButton.isSelected());

        // A page drag shows only the delete target; its end brings the buttons back.
        bar.d(launcher.workspace.getChildAt(0), 0);
        assertEquals(View.GONE, bar.getHelpButton().getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.cell_delete_button).getVisibility());
        bar.hk();
        assertEquals(View.VISIBLE, bar.getHelpButton().getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.cell_delete_button).getVisibility());
    }

    @Test
    public void droppedPageIsRemovedUnlessItIsHome() {
        TestLauncher launcher = start();
        TopMenuBar bar = launcher.bar;
        bar.show(false);
        CellLayout home = (CellLayout) launcher.workspace.getChildAt(0);
        CellLayout empty = (CellLayout) launcher.workspace.getChildAt(2);

        assertFalse(bar.o(home));
        assertEquals("主页不可删除哦~", ShadowToast.getTextOfLatestToast());

        assertTrue(bar.o(empty));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(-1L, launcher.workspace.c(empty));
        assertEquals(2, launcher.workspace.getChildCount());
        assertEquals(0L, launcher.workspace.ax(0));
    }

    @Test
    public void helpButtonOpensTheHelp() {
        TestLauncher launcher = start();

        launcher.bar.getHelpButton().performClick();

        assertEquals(AidActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteButtonTakesNoDropAndIsOffUntilAPageDrag() {
        TestLauncher launcher = start();
        CellDeleteDropButton button = launcher.bar.findViewById(R.id.cell_delete_button);
        DropTarget.DragObject drag = new DropTarget.DragObject();

        assertFalse(button.acceptDrop(drag));
        assertFalse(button.isDropEnabled());
    }
}
