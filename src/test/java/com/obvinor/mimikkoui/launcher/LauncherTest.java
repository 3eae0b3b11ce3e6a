package com.obvinor.mimikkoui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.at.CellViewFactory;
import com.obvinor.mimikkoui.common.model.BanExtra;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.event.StartEditPageEvent;
import com.obvinor.mimikkoui.common.event.SwipeMenuOpenEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.CityExtra;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.common.model.Servant;
import com.obvinor.feature.user.repo.entity.LocalUserEntity;
import com.obvinor.lib.persona.repo.local.pref.LocalUserPref;
import com.obvinor.mimikkoui.guide.GuideActivity;
import com.obvinor.mimikkoui.guide.picker.wheelpicker.WheelDatePicker;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.cellview.ScrollTaskView;
import com.obvinor.mimikkoui.launcher.view.cellview.WeatherTimeView;
import com.obvinor.mimikkoui.launcher.view.banindex.BanIndexPage;
import com.obvinor.mimikkoui.launcher.view.folder.FolderAdapter;
import com.obvinor.mimikkoui.launcher.view.folder.FolderGrid;
import com.obvinor.mimikkoui.launcher.view.homepage.HomePage;
import com.obvinor.mimikkoui.launcher.view.tools.NoScrollGridView;
import com.obvinor.mimikkoui.launcher.view.tools.ToolsPage;
import com.obvinor.mimikkoui.notify.NotifyService;
import com.obvinor.mimikkoui.pref.InitPref;
import com.obvinor.mimikkoui.servant.MyServantActivity;
import com.obvinor.mimikkoui.servant.ServantSettingsActivity;
import com.obvinor.mimikkoui.user.UserCenterActivity;
import com.obvinor.mimikkoui.launcher.view.workspace.Workspace;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import persona.CareerType;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private ActivityController<Launcher> controller;
    /** The guide screens that the home screen's start opened. */
    private final List<Intent> guidesOpened = new ArrayList<>();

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

    /** Installs an app with a launcher activity on the device. */
    private static ComponentName installApp(Context context, String packageName) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.addActivityIfNotPresent(component);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, launcher);
        return component;
    }

    /**
     * Starts the activity that the HOME intent resolves to on a fresh install holding two more
     * apps; the notify service hands its binder to the launcher as the system would.
     */
    private Launcher startFromHomeIntent() throws Exception {
        LauncherApplication app = ApplicationProvider.getApplicationContext();
        installApp(app, "com.example.notes");
        installApp(app, "com.example.music");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class),
                Robolectric.buildService(NotifyService.class).create().get().onBind(new Intent()));

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), resolved.activityInfo.name);

        controller = Robolectric.buildActivity(Launcher.class,
                home.setComponent(new ComponentName(app, resolved.activityInfo.name))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntilLoaded(app.getLoader());
        guidesOpened.clear();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (GuideActivity.class.getName().equals(started.getComponent().getClassName())) {
                guidesOpened.add(started);
            }
        }
        return controller.get();
    }

    /**
     * On a fresh install the loader builds the desktop: the page after home holds this app and the
     * two installed apps, a tap on an app opens it, and the stored servant is on the launcher.
     */
    @Test
    public void freshInstallShowsTheAppsAndTheServant() throws Exception {
        Launcher launcher = startFromHomeIntent();
        assertTrue(Launcher.isLoaded);
        Workspace workspace = launcher.getWorkspace();
        assertEquals(5, workspace.getAdapter().getItemCount());
        assertTrue(workspace.getLayoutManager().findViewByPosition(2) instanceof HomePage);

        CellLayout cells = (CellLayout) pageAt(workspace, 4);
        assertEquals(3, cells.getAdapter().getCount());
        View notes = null;
        for (int i = 0; i < 3; i++) {
            CellInfo cell = cells.getAdapter().getCellAt(i);
            if (cell.getDataId().startsWith("com.example.notes/")) {
                notes = cells.getAdapter().getViewFor(cell);
            }
        }
        long now = SystemClock.uptimeMillis();
        notes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, notes.getWidth() / 2f, notes.getHeight() / 2f, 0));
        notes.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, notes.getWidth() / 2f, notes.getHeight() / 2f, 0));
        assertEquals("com.example.notes.MainActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        Servant servant = Servant.getDefault();
        assertEquals(servant.getServantId(), launcher.servantController.getServantId());
        assertNotNull(launcher.getServantView().getParent());
    }

    /** Leaves the home screen for longer than its pause delay and comes back. */
    private void returnHome() {
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.resume();
    }

    /**
     * A new install opens the guide once. Left by back, it opens again on the next return; walked
     * to its end (birthday and career picked), its result ends the first run, and later returns
     * open no guide.
     */
    @Test
    public void guideOpensOnceAndItsResultEndsTheFirstRun() throws Exception {
        InitPref.INSTANCE.setInited(false);
        Launcher launcher = startFromHomeIntent();
        assertEquals(1, guidesOpened.size());
        shadowOf(launcher).receiveResult(guidesOpened.get(0), Activity.RESULT_CANCELED, null);
        returnHome();
        Intent guideIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        ActivityController<GuideActivity> guideController = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup();
        GuideActivity guide = guideController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ((CheckBox) guide.findViewById(com.obvinor.mimikkoui.R.id.guide_agreement_check)).setChecked(true);
        View next = guide.findViewById(com.obvinor.mimikkoui.R.id.btn_next);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelDatePicker picker = guide.findViewById(com.obvinor.mimikkoui.R.id.layout_guide_birthday_picker);
        picker.setSelectedYear(2001);
        picker.setSelectedMonth(3);
        picker.setSelectedDay(14);
        NumberPicker dayWheel = (NumberPicker) picker.getChildAt(2);
        shadowOf(dayWheel).getOnValueChangeListener().onValueChange(dayWheel, 1, 14);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(com.obvinor.mimikkoui.R.id.rbn_guide_career_worker).performClick();
        next.performClick();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(guide.isFinishing());
        shadowOf(launcher).receiveResult(guideIntent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        guideController.destroy();

        assertTrue(InitPref.INSTANCE.getInited());
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(LocalUserEntity.INSTANCE.getBirthday());
        assertEquals(2001, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
        assertEquals(14, birthday.get(Calendar.DATE));
        assertEquals(1, LocalUserEntity.INSTANCE.getCareer());
        assertEquals(CareerType.OFFICE, LocalUserPref.INSTANCE.getCareer());
        returnHome();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** With the first run finished through the app's own start, a new install opens no guide. */
    @Test
    public void guideStaysClosedOnceTheAppFinishedTheFirstRun() throws Exception {
        InitPref.INSTANCE.setInited(true);
        startFromHomeIntent();
        assertTrue(guidesOpened.isEmpty());
    }

    /** A swipe on the desktop opens the swipe menu with its first six entries. */
    @Test
    public void swipeMenuListsItsEntries() throws Exception {
        Launcher launcher = startFromHomeIntent();
        launcher.getLauncherApplication().getEventBus().post(new SwipeMenuOpenEvent(1));
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = launcher.findViewById(com.obvinor.mimikkoui.R.id.pull_view);
        assertEquals(6, rows.getChildCount());
        TextView first = rows.getChildAt(0).findViewById(com.obvinor.mimikkoui.R.id.textView);
        assertEquals("我的助手", first.getText().toString());
        ((View) first.getParent()).performClick();
        assertEquals(MyServantActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On a fresh install the tools page's servant button opens the servant screen with no
     * extras, and it opens on the stored servant for a signed-out user.
     */
    @Test
    public void servantScreenOpensFromTheToolsPage() throws Exception {
        Launcher launcher = startFromHomeIntent();
        pageAt(launcher.getWorkspace(), 0).findViewById(com.obvinor.mimikkoui.R.id.user_servant).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MyServantActivity.class.getName(), started.getComponent().getClassName());

        MyServantActivity screen = Robolectric.buildActivity(MyServantActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(com.obvinor.mimikkoui.R.id.not_login).getVisibility());
    }

    /** The servant settings' switch hides the servant on the home screen and shows it again. */
    @Test
    public void servantSwitchHidesAndShowsTheServant() throws Exception {
        Launcher launcher = startFromHomeIntent();
        ServantSettingsActivity settings = Robolectric.buildActivity(ServantSettingsActivity.class,
                new Intent(launcher, ServantSettingsActivity.class)).setup().get();
        SwitchButton enable = settings.findViewById(com.obvinor.mimikkoui.R.id.checkbox_enable);
        View character = (View) launcher.getServantView().getParent();

        enable.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, character.getVisibility());
        assertFalse(launcher.servantController.isRunning);

        enable.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, character.getVisibility());
        assertTrue(launcher.servantController.isRunning);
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

    /** Granting the battery exemption without a reply intent sets the stored schedules' alarms. */
    @Test
    public void batteryExemptionGrantedSetsTheAlarms() throws Exception {
        Launcher launcher = startFromHomeIntent();
        Schedule.deleteAll(Schedule.class);
        Schedule schedule = new Schedule();
        schedule.setStarttimehour(24);
        schedule.save();
        AlarmScheduler.requestPermission(launcher, schedule);
        Intent asked = shadowOf(launcher).getNextStartedActivity();

        shadowOf(launcher).receiveResult(asked, Activity.RESULT_OK, null);
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** Granting the battery exemption without a reply intent sets no alarm for a switched-off schedule. */
    @Test
    public void batteryExemptionGrantedLeavesSwitchedOffSchedulesWithoutAlarm() throws Exception {
        Launcher launcher = startFromHomeIntent();
        Schedule.deleteAll(Schedule.class);
        Schedule off = new Schedule();
        off.setStarttimehour(24);
        off.setIsopen(false);
        off.save();
        AlarmScheduler.requestPermission(launcher, off);
        Intent asked = shadowOf(launcher).getNextStartedActivity();
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        int before = shadowOf(alarms).getScheduledAlarms().size();

        shadowOf(launcher).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(before, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** With two coming tasks, the task widget's timer scrolls its list on the UI thread. */
    @Test
    public void taskWidgetScrollsItsListOnTheUiThread() throws Exception {
        Launcher launcher = startFromHomeIntent();
        Schedule.deleteAll(Schedule.class);
        for (String name : new String[]{"起床", "午睡"}) {
            Schedule schedule = new Schedule();
            schedule.setStarttimehour(24);
            schedule.setStarttimeminute(30);
            schedule.setTypeName(name);
            schedule.save();
        }
        CellInfo cell = new CellInfo();
        cell.setType(CellInfo.TYPE_CUSTOM_WIDGET);
        cell.setDataId(ScrollTaskView.class.getName());
        View widget = CellViewFactory.create(launcher, cell);
        launcher.addContentView(widget, new android.view.ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = widget.findViewById(com.obvinor.mimikkoui.R.id.scrolllistView);
        List<Thread> scrolledOn = new CopyOnWriteArrayList<>();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolledOn.add(Thread.currentThread());
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        for (int i = 0; i < 200 && scrolledOn.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(scrolledOn.isEmpty());
        assertEquals(Looper.getMainLooper().getThread(), scrolledOn.get(0));
    }

    /** Two pages left of home, the servant view stays a full page right, as it is one page left. */
    @Test
    public void servantStaysRightOfHomeTwoPagesLeft() throws Exception {
        Launcher launcher = startFromHomeIntent();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(2, workspace.getHomePosition());
        pageAt(workspace, 0);
        assertTrue(workspace.getMeasuredWidth() > 0);
        assertEquals(workspace.getMeasuredWidth(), launcher.getServantView().getTranslationX(), 0.5f);
    }

    /**
     * The weather and time cell shows the temperature that the backend reports for its city, also
     * for a weather code that has no icon of its own.
     */
    @Test
    public void weatherCellShowsTheTemperatureOfAWeatherCodeWithoutIcon() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"body\":{\"temp\":21,\"img\":99}}"));
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        try {
            Launcher launcher = startFromHomeIntent();
            CellInfo cell = new CellInfo();
            cell.setType(CellInfo.TYPE_CUSTOM_WIDGET);
            cell.setDataId(WeatherTimeView.class.getName());
            cell.save();
            CityExtra city = new CityExtra();
            city.setCellinfoId(cell.getId() + "");
            city.setCity("北京");
            city.save();
            View widget = CellViewFactory.create(launcher, cell);
            launcher.addContentView(widget, new android.view.ViewGroup.LayoutParams(400, 200));

            TextView temp = widget.findViewById(com.obvinor.mimikkoui.R.id.widget_temp);
            for (int i = 0; i < 250 && !"21℃".equals(temp.getText().toString()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("21℃", temp.getText().toString());
        } finally {
            System.clearProperty("obvinor.api.base");
            server.shutdown();
        }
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

    /** A listener set for page scrolls on the workspace hears it turn to another page. */
    @Test
    public void scrollListenerSetOnTheWorkspaceHearsThePageScroll() throws Exception {
        Launcher launcher = startFromHomeIntent();
        List<Integer> pages = new ArrayList<>();
        launcher.getWorkspace().setOnScrolledListeners((page, offset) -> pages.add(page));
        pageAt(launcher.getWorkspace(), 0);
        assertFalse(pages.isEmpty());
    }

    /** The grid that does not scroll, measured in a scrolling parent, is as tall as all its rows. */
    @Test
    public void noScrollGridMeasuresAllItsRows() {
        Context context = ApplicationProvider.getApplicationContext();
        NoScrollGridView grid = new NoScrollGridView(context);
        int width = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a"}));
        grid.measure(width, unspecified);
        int oneRow = grid.getMeasuredHeight();
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        grid.measure(width, unspecified);
        assertEquals(3 * oneRow, grid.getMeasuredHeight());
    }

    /** A folder page taken off the screen no longer takes in the cells that move into its folder. */
    @Test
    public void folderGridOffTheScreenStopsFollowingTheLoader() throws Exception {
        Launcher launcher = startFromHomeIntent();
        ContainerInfo folder = saveFolder("grid-folder");
        FolderGrid grid = new FolderGrid(launcher);
        grid.setAdapter(new FolderAdapter(launcher, folder));
        launcher.addContentView(grid, new ViewGroup.LayoutParams(200, 200));
        ((ViewGroup) grid.getParent()).removeView(grid);

        CellInfo cell = new CellInfo();
        cell.setParent(folder);
        launcher.getLauncherApplication().getLoader().notifyCellListeners(cell, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** An app cell taken off the screen no longer answers its app's removal. */
    @Test
    public void appCellOffTheScreenIgnoresItsAppsRemoval() throws Exception {
        Launcher launcher = startFromHomeIntent();
        LauncherApplication app = launcher.getLauncherApplication();
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.MainActivity");
        CellInfo cell = new CellInfo();
        cell.setType(CellInfo.TYPE_APP);
        cell.setDataId(notes.flattenToString());
        cell.setParent(saveFolder("app-folder"));
        cell.save();
        View view = CellViewFactory.create(launcher, cell);
        launcher.addContentView(view, new ViewGroup.LayoutParams(200, 200));
        ((ViewGroup) view.getParent()).removeView(view);

        app.getLoader().notifyAppListeners(app.getAppInfo(notes), 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(CellInfo.findById(CellInfo.class, cell.getId()));
    }

    /** A folder cell taken off the screen no longer follows its folder, so emptying it keeps the folder. */
    @Test
    public void folderCellOffTheScreenStopsFollowingItsFolder() throws Exception {
        Launcher launcher = startFromHomeIntent();
        ContainerInfo folder = saveFolder("cell-folder");
        CellInfo child = new CellInfo();
        child.setType(CellInfo.TYPE_APP);
        child.setDataId("com.example.notes/com.example.notes.MainActivity");
        child.setParent(folder);
        child.save();
        CellInfo cell = new CellInfo();
        cell.setType(CellInfo.TYPE_FOLDER);
        cell.setDataId(folder.getUuid());
        cell.save();
        View view = CellViewFactory.create(launcher, cell);
        launcher.addContentView(view, new ViewGroup.LayoutParams(200, 200));
        ((ViewGroup) view.getParent()).removeView(view);

        child.delete();
        launcher.getLauncherApplication().getLoader().notifyContainerListeners(folder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ContainerInfo.findById(ContainerInfo.class, folder.getId()));
    }

    /** The task widget hears no task broadcasts while off the screen, and hears them again once back. */
    @Test
    public void taskWidgetDropsItsReceiverWhileOffTheScreen() throws Exception {
        Launcher launcher = startFromHomeIntent();
        View widget = addTaskWidget(launcher);
        ViewGroup parent = (ViewGroup) widget.getParent();
        parent.removeView(widget);
        assertEquals(0, taskReceivers(launcher));
        parent.addView(widget);
        assertEquals(1, taskReceivers(launcher));
    }

    /** The task widget's scroll timer ends when the widget leaves the screen. */
    @Test
    public void taskWidgetEndsItsTimerOffTheScreen() throws Exception {
        Launcher launcher = startFromHomeIntent();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        View widget = addTaskWidget(launcher);
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        ((ViewGroup) widget.getParent()).removeView(widget);
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    /** A folder saved under the uuid. */
    private static ContainerInfo saveFolder(String uuid) {
        ContainerInfo folder = new ContainerInfo();
        folder.setType(ContainerInfo.TYPE_FOLDER);
        folder.setUuid(uuid);
        folder.save();
        return folder;
    }

    /** Puts a task widget cell on the launcher's screen. */
    private static View addTaskWidget(Launcher launcher) {
        CellInfo cell = new CellInfo();
        cell.setType(CellInfo.TYPE_CUSTOM_WIDGET);
        cell.setDataId(ScrollTaskView.class.getName());
        View widget = CellViewFactory.create(launcher, cell);
        launcher.addContentView(widget, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    /** The task widget receivers registered now. */
    private static int taskReceivers(Launcher launcher) {
        int count = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(launcher.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ScrollTaskView.TaskUpdateReceiver) {
                count++;
            }
        }
        return count;
    }
}
