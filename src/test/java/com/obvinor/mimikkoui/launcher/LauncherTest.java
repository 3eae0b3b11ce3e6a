package com.obvinor.mimikkoui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.MainActivity;
import com.obvinor.mimikkoui.at.CellViewFactory;
import com.obvinor.mimikkoui.common.model.BanExtra;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.event.StartEditPageEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.cellview.AppView;
import com.obvinor.mimikkoui.launcher.view.cellview.ScrollTaskView;
import com.obvinor.mimikkoui.launcher.view.banindex.BanIndexPage;
import com.obvinor.mimikkoui.launcher.view.homepage.HomePage;
import com.obvinor.mimikkoui.launcher.view.tools.ToolsPage;
import com.obvinor.mimikkoui.user.UserCenterActivity;
import com.obvinor.mimikkoui.launcher.view.workspace.Workspace;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the loader's background work has finished. */
    private static void waitUntilLoaded(LauncherLoader loader) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!loader.loaded && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the loader finished", loader.loaded);
    }

    /**
     * The HOME intent starts the v1 launcher; after the loader has built the desktop from the
     * installed apps, the workspace shows the home page, the folder page and the page with this
     * app's own launcher entry as an icon cell.
     */
    /** Builds the desktop, then starts the activity that the HOME intent resolves to. */
    private Launcher startFromHomeIntent() throws Exception {
        LauncherApplication app = ApplicationProvider.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("new_install", false).putBoolean("inited", true).commit();
        app.getLoader().reloadWorkspace();
        waitUntilLoaded(app.getLoader());

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), resolved.activityInfo.name);

        controller = Robolectric.buildActivity(Launcher.class,
                home.setComponent(new ComponentName(app, resolved.activityInfo.name))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void homeIntentShowsTheLoadedDesktopPages() throws Exception {
        LauncherApplication app = ApplicationProvider.getApplicationContext();
        Launcher launcher = startFromHomeIntent();
        assertTrue(Launcher.isLoaded);
        Workspace workspace = launcher.getWorkspace();
        assertEquals(5, workspace.getAdapter().getItemCount());
        assertTrue(workspace.getLayoutManager().findViewByPosition(2) instanceof HomePage);

        workspace.snapToPage(4);
        shadowOf(Looper.getMainLooper()).idle();
        View page = workspace.getLayoutManager().findViewByPosition(4);
        assertTrue(page instanceof CellLayout);
        CellLayout cells = (CellLayout) page;
        assertEquals(1, cells.getAdapter().getCount());
        CellInfo cell = cells.getAdapter().getCellAt(0);
        assertEquals(new ComponentName(app, MainActivity.class).flattenToString(), cell.getDataId());
        assertNotNull(cells.getAdapter().getViewFor(cell));
        assertTrue(cells.getAdapter().getViewFor(cell) instanceof AppView);
    }

    /**
     * A long press on a desktop page starts page editing (an add page is offered after the last
     * page); Back leaves page editing before anything else.
     */
    @Test
    public void pageEditingAddsTheAddPageAndBackEndsIt() throws Exception {
        Launcher launcher = startFromHomeIntent();
        Workspace workspace = launcher.getWorkspace();

        launcher.getLauncherApplication().getEventBus().post(new StartEditPageEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.hasMode(4096));
        assertTrue(workspace.isEditMode());
        assertEquals(6, workspace.getAdapter().getItemCount());

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(launcher.hasMode(4096));
        assertFalse(workspace.isEditMode());
        assertEquals(5, workspace.getAdapter().getItemCount());
    }

    /**
     * The task widget cell (a launcher widget named by its class) lists the coming schedules
     * whose alarm is on; a schedule switched off is left out. Hour 24 is always later today.
     */
    @Test
    public void taskWidgetShowsOnlyComingSchedulesThatAreOn() throws Exception {
        Launcher launcher = startFromHomeIntent();
        Schedule.deleteAll(Schedule.class);
        Schedule on = new Schedule();
        on.setStarttimehour(24);
        on.setStarttimeminute(30);
        on.setTypeName("起床");
        on.save();
        Schedule off = new Schedule();
        off.setStarttimehour(24);
        off.setStarttimeminute(0);
        off.setTypeName("午睡");
        off.setIsopen(false);
        off.save();

        CellInfo cell = new CellInfo();
        cell.setType(CellInfo.TYPE_CUSTOM_WIDGET);
        cell.setDataId(ScrollTaskView.class.getName());
        View widget = CellViewFactory.create(launcher, cell);
        launcher.addContentView(widget, new android.view.ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = widget.findViewById(com.obvinor.mimikkoui.R.id.scrolllistView);
        assertEquals("起床", list.getAdapter().getItem(0));
        assertEquals("起床", list.getAdapter().getItem(1));
    }

    /** The workspace's page at the position, after scrolling there. */
    private static View pageAt(Workspace workspace, int position) {
        workspace.snapToPage(position);
        shadowOf(Looper.getMainLooper()).idle();
        return workspace.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The tools page, first page left of home, shows a signed-out user the login row, and its user
     * centre button opens the v1 user centre.
     */
    @Test
    public void toolsPageOpensTheUserCentre() throws Exception {
        Launcher launcher = startFromHomeIntent();
        View page = pageAt(launcher.getWorkspace(), 0);
        assertTrue(page instanceof ToolsPage);
        assertEquals(View.VISIBLE, page.findViewById(com.obvinor.mimikkoui.R.id.user_login_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(com.obvinor.mimikkoui.R.id.user_login_out_layout).getVisibility());

        page.findViewById(com.obvinor.mimikkoui.R.id.user_center).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The ban page, next to home, asks the backend (setting {@code obvinor.api.base}) for the week's
     * bans when a drag hovers over it, lists them and stores an unfollowed extra for each.
     */
    @Test
    public void banPageListsTheBansFromTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"body\":{\"total\":2,\"rows\":["
                + "{\"id\":\"b1\",\"title\":\"Ban one\",\"weekday\":1,\"playtime\":\"22:30\",\"episode\":\"3\"},"
                + "{\"id\":\"b2\",\"title\":\"Ban two\",\"weekday\":2,\"playtime\":\"9:00\",\"status\":1}]}}"));
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        try {
            Launcher launcher = startFromHomeIntent();
            View page = pageAt(launcher.getWorkspace(), 1);
            assertTrue(page instanceof BanIndexPage);
            ((BanIndexPage) page).onDragHover();

            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/client/ban/GetSchedule", request.getPath());
            ListView list = page.findViewById(com.obvinor.mimikkoui.R.id.mListView);
            for (int i = 0; i < 250 && list.getAdapter().getCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getCount());
            assertEquals(2, BanExtra.listAll(BanExtra.class).size());
            assertFalse(BanExtra.listAll(BanExtra.class).get(0).isBanFollow());
            assertTrue(((BanIndexPage) page).acceptsDrop());
        } finally {
            System.clearProperty("obvinor.api.base");
            server.shutdown();
        }
    }
}
