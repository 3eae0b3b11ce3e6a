/*
 * Runs the home screen: it hosts the content scenes (main page, drawer, folder, widget, password,
 * safe, quick menu) in the root layout, three dock scenes in the dock, and a servant view in its
 * own wrapper. When setup is done, onCreate calls init to bind views and build scenes, then either
 * reuses the injected LauncherCore or starts a chain of loaders. load receives each stage code
 * from the event bus, starts the next loader and posts progress, and the last stage attaches the
 * servant and shows the main scene. switchScene swaps scenes with transitions, blocks new switches
 * for 500 ms, and keeps a history stack that onBackPressed pops. onResume and onPause cancel each
 * other's pending task on the shared handler and post their own 100 ms later, so only the last
 * lifecycle change takes effect.
 */
package com.obvinor.mimikkoui.launcher.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.f2prateek.rx.preferences2.Preference;
import com.obvinor.common.BackHandler;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.beans.models.ScheduleEntity;
import com.obvinor.common.beans.models.ShortcutPrefabEntity;
import com.obvinor.common.config.enums.ScheduleType;
import com.obvinor.common.media.SoundPlayer;
import com.obvinor.common.service.BootstrapService;
import com.obvinor.common.ui.bubble.BubbleView;
import com.obvinor.common.utils.AppMonitor;
import com.obvinor.common.utils.ComponentUtils;
import com.obvinor.common.utils.PreferenceHelper;
import com.obvinor.common.utils.SystemBarUtils;
import com.obvinor.common.utils.UserStore;
import com.obvinor.common.utils.eventbus.EventBusManager;
import com.obvinor.common.utils.eventbus.EventSubscriber;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.controller.HomeController;
import com.obvinor.mimikkoui.controller.SleepController;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.loaders.AppEntityFactory;
import com.obvinor.mimikkoui.loaders.CellLoader;
import com.obvinor.mimikkoui.loaders.ContainerLoader;
import com.obvinor.mimikkoui.loaders.DesktopPrefs;
import com.obvinor.mimikkoui.loaders.IconCachePrefs;
import com.obvinor.mimikkoui.loaders.PluginLoader;
import com.obvinor.mimikkoui.loaders.PluginPrefabLoader;
import com.obvinor.mimikkoui.loaders.QuickMenuLoader;
import com.obvinor.mimikkoui.loaders.ServantLoader;
import com.obvinor.mimikkoui.launcher.components.drag.DragLayer;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragType;
import com.obvinor.mimikkoui.launcher.components.widget.WidgetManager;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;
import com.obvinor.mimikkoui.launcher.core.receivers.BatteryReceiver;
import com.obvinor.mimikkoui.launcher.core.receivers.NetworkReciever;
import com.obvinor.mimikkoui.launcher.core.receivers.ScreenBroadcastReceiver;
import com.obvinor.mimikkoui.launcher.plugins.PluginManager;
import com.obvinor.mimikkoui.launcher.scenes.DockMenuScene;
import com.obvinor.mimikkoui.launcher.scenes.DockScene;
import com.obvinor.mimikkoui.launcher.scenes.DrawerScene;
import com.obvinor.mimikkoui.launcher.scenes.FolderScene;
import com.obvinor.mimikkoui.launcher.scenes.MainScene;
import com.obvinor.mimikkoui.launcher.scenes.NavDockScene;
import com.obvinor.mimikkoui.launcher.scenes.PasswordScene;
import com.obvinor.mimikkoui.launcher.scenes.QuickMenuScene;
import com.obvinor.mimikkoui.launcher.scenes.SafeScene;
import com.obvinor.mimikkoui.launcher.scenes.WidgetScene;
import com.obvinor.mimikkoui.servant.ServantController;
import com.obvinor.mimikkoui.store.DataStore;
import com.obvinor.mimikkoui.transition.SimpleTransition;
import com.obvinor.schedule.utils.ScheduleUtils;
import com.obvinor.servant.live2d.view.ServantView;
import com.obvinor.servant.receivers.ServantReceiver;
import com.obvinor.servant.service.ServantControllerService;
import com.obvinor.servant.utils.ServantStatusMaster;
import com.obvinor.servant.utils.ServantUtils;

import io.reactivex.z;
import io.requery.w;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

/**
 * Listens to the event bus, to HomeController and to screen on/off events, and routes all of them
 * into scene switches, servant state and the loader chain.
 */
@EventSubscriber
public class Launcher extends BaseActivity implements HomeController.Listener, ScreenBroadcastReceiver.Listener {

    public static final String TAG = "Launcher";

    /**
     * These values serve both as LoaderManager ids and as the stage codes handled in load, so they
     * must stay distinct. load runs them in the order APPS or APPS_SILENT, SHORTCUTS, APP_WIDGETS,
     * PLUGIN_PREFABS, PLUGINS, CONTAINERS, CELLS, QUICK_MENU, SERVANT, while the constants are
     * numbered in a different order.
     */
    public static final int LOAD_APPS = 1;
    public static final int LOAD_APPS_SILENT = 2;
    public static final int LOAD_APP_WIDGETS = 3;
    public static final int LOAD_PLUGIN_PREFABS = 4;
    public static final int LOAD_PLUGINS = 5;
    public static final int LOAD_SHORTCUTS = 6;
    public static final int LOAD_CONTAINERS = 7;
    public static final int LOAD_CELLS = 8;
    public static final int LOAD_QUICK_MENU = 9;
    public static final int LOAD_SERVANT = 10;

    /**
     * Both request codes get the same handling in onActivityResult: OK re-checks setup, and a
     * cancel finishes the activity.
     */
    private static final int GUIDE_REQUEST_CODE = 0x9001;
    private static final int NEW_FEATURES_REQUEST_CODE = 0x9002;

    /**
     * May be null or empty at onCreate; either case counts as a first setup and forces the full
     * loader chain.
     */
    @Inject(LauncherCore.class)
    LauncherCore launcherModel;

    /**
     * Queried in resumeTask for the goodnight schedule.
     */
    @Inject(DataStore.class)
    DataStore<w> data;

    //组件宿主
    WidgetManager widgetHost;

    //插件
    PluginManager pluginManager;

    /**
     * Backed by the boolean key "key_inited", default false; this class only reads it, in
     * onCreate, onActivityResult and isSetupComplete.
     */
    private Preference<Boolean> initedPref;

    /**
     * Bound by ButterKnife.bind in init; the content scenes are created inside root.
     */
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Holds the dock scenes; its height is set to the dock size plus the navigation bar inset.
     */
    @BindView(R.id.dock)
    RelativeLayout dock;
    /**
     * Owns the edge slider and drag controller that onBackPressed checks first, and receives the
     * low-profile system UI flags.
     */
    @BindView(R.id.drag_layer)
    DragLayer dragLayer;

    /**
     * Container for the servant view; hideServant, showServant and setServantOffsetX move it
     * through translation, not visibility.
     */
    @BindView(R.id.servant_wrap)
    FrameLayout servantWrap;
    //Scenes
    private MainScene mainScene;
    /**
     * All scenes are created in init, so each stays null until setup has completed at least once;
     * that is why several methods null-check them.
     */
    private DrawerScene drawerScene;
    private FolderScene folderScene;
    private DockScene dockScene;
    private NavDockScene navDockScene;
    private WidgetScene widgetScene;
    private PasswordScene passwordScene;
    private SafeScene safeScene;
    private QuickMenuScene quickMenuScene;
    private DockMenuScene dockMenuScene;

    /**
     * Scene that gets back presses before history is popped; switchScene sets it to the scene just
     * shown.
     */
    private BackHandler backHandler;
    /**
     * Current scene, null until the first switchScene, which is how the first MAIN switch skips
     * the dock transition.
     */
    private SceneType sceneType;
    /**
     * Scenes to go back to; switching to MAIN clears it.
     */
    private Stack<SceneType> sceneHistory = new Stack<>();
    /**
     * Set for 500 ms after each switch; while set, switchScene and history pops are ignored.
     */
    private boolean isTransitioning = false;
    /**
     * Created on the activity's thread, so every posted task below runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Dock transition is used for dock scenes and scene transition for content scenes; both are
     * built in init with a 200 ms duration.
     */
    private Transition dockTransition;
    private Transition sceneTransition;

    /**
     * Registered in init; it delivers onScreenOff and resumeAfterScreenOn.
     */
    private ScreenBroadcastReceiver screenReceiver;
    //系统休眠逻辑
    private SleepController sleepController;

    //Home控制器逻辑
    private HomeController homeController;
    //Servant
    private ServantView servantView;
    /**
     * Created in onCreate before any view, so attachServant and the pause and resume tasks can use
     * it even before the servant view exists.
     */
    private ServantController servantController;
    private ServantStatusMaster servantStatus;

    //receiver
    private ServantReceiver servantReceiver;
    /**
     * Both are registered in init and unregistered in onDestroy.
     */
    private BatteryReceiver batteryReceiver;
    private NetworkReciever networkReceiver;

    /**
     * Posted 100 ms after onPause; stops home control and pauses the servant only if it is
     * running.
     */
    private Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            if (Launcher.this.homeController != null) {
                Launcher.this.homeController.stop();
            }

            // The isRunning check keeps a paused servant from being paused again.
            if (Launcher.this.servantController != null && Launcher.this.servantController.isRunning) {
                Launcher.this.servantController.onPause();
            }
        }
    };
    /**
     * Posted 100 ms after onResume once setup is complete; restarts home control, resumes a
     * stopped servant and the main scene, and re-arms the goodnight schedule.
     */
    private Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (Launcher.this.homeController != null) {
                Launcher.this.homeController.start();
            }

            if (Launcher.this.servantController != null && !Launcher.this.servantController.isRunning) {
                Launcher.this.servantController.onResume();
            }

            if (Launcher.this.mainScene != null) {
                Launcher.this.mainScene.onResume();
            }

            // The navigation dock scene uses low-profile system bars, so the flag is set again
            // after returning to the launcher.
            if (Launcher.this.sceneType == SceneType.NAV) {
                Launcher.this.setLowProfile(true);
            }

            //开启定时启用函数
            ScheduleEntity scheduleEntity = Launcher.this.data.select(ScheduleEntity.class).g(ScheduleEntity.TYPE.fQ(ScheduleType.GOODNIGHT)).get().firstOrNull();
            // With no stored goodnight schedule, a default one is built, its time set to the next
            // computed occurrence and vibration turned off.
            if (scheduleEntity == null) {
                scheduleEntity = ScheduleUtils.createDefaultSchedule(Launcher.this, ScheduleType.GOODNIGHT);
                scheduleEntity.setTimeLong(ScheduleUtils.computeNextTime(scheduleEntity).getTimeInMillis());
                scheduleEntity.setVibrate(false);
            }
            // Runs on every resume, for both a stored schedule and a freshly built default.
            ScheduleUtils.enableSchedule(Launcher.this, Launcher.this.data, scheduleEntity);
        }
    };

    /**
     * Ends the 500 ms switch lock set in switchScene.
     */
    private Runnable clearTransitionFlag = () -> isTransitioning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any loader starts, so load can receive the stage codes.
        EventBusManager.getInstance().register(this);
        //注入逻辑
        Injector.inject(this);
        // Runs after inject so that launcherModel and data are already set for the checks below.
        Injector.bind(this);

        //bind service
        ServantControllerService.bind(this);

        // An empty or missing model means the desktop has to be loaded from scratch; a filled
        // model survives and only needs the servant and main scene.
        boolean firstSetUp = launcherModel == null || launcherModel.isEmpty();
        if (firstSetUp) {
            if (launcherModel == null) {
                launcherModel = new LauncherCore();
            } else {
                launcherModel.reset();
            }
        }

        AppMonitor.init(getApplicationContext());

        servantStatus = new ServantStatusMaster(this);
        servantController = new ServantController(this, servantStatus);

        widgetHost = new WidgetManager();
        pluginManager = new PluginManager();

        // The layout has to exist before init binds views into it.
        setContentView(R.layout.activity_launcher);

        // Reads the setup flag, which defaults to false on a first install.
        initedPref = PreferenceHelper.getPreferences(this).getBoolean("key_inited", false);

        Boolean isInited = initedPref.get();
        // Without a completed guide and a valid servant nothing is built here; onResume then calls
        // isSetupComplete, which opens the guide or new-features screen.
        if (isInited != null && isInited && ServantUtils.validServant()) {
            init();

            // A first setup runs the whole loader chain from LOAD_APPS_SILENT, which shows no
            // progress for the app stage; otherwise the cached model is shown right away.
            if (firstSetUp) {
                getLoaderManager().initLoader(LOAD_APPS_SILENT, null, new AppEntityFactory(this));
            } else {
                attachServant();
                switchScene(SceneType.MAIN);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in an order that matches init and onCreate: servant, scenes, event bus,
        // widget host, receivers, services.
        Injector.clear();

        // Releases the servant controller and unregisters the servant receiver if attachServant
        // registered one.
        detachServant();

        // Scenes are null if init never ran, for example when the guide was cancelled.
        if (mainScene != null) {
            mainScene.destroy();
        }

        if (drawerScene != null) {
            drawerScene.destroy();
        }

        if (folderScene != null) {
            folderScene.destroy();
        }

        if (dockScene != null) {
            dockScene.destroy();
        }

        if (navDockScene != null) {
            navDockScene.destroy();
        }

        if (widgetScene != null) {
            widgetScene.destroy();
        }

        if (passwordScene != null) {
            passwordScene.destroy();
        }

        if (safeScene != null) {
            safeScene.destroy();
        }

        if (quickMenuScene != null) {
            quickMenuScene.destroy();
        }

        if (dockMenuScene != null) {
            dockMenuScene.destroy();
        }

        EventBusManager.getInstance().unregister(this);

        if (widgetHost != null) {
            widgetHost.release();
        }

        // An IllegalArgumentException from any unregister call is printed and skips the remaining
        // calls in this block, but the rest of onDestroy still runs.
        try {
            if (screenReceiver != null) {
                screenReceiver.unregister();
            }
            if (batteryReceiver != null) {
                batteryReceiver.unregister(this);
            }
            if (networkReceiver != null) {
                networkReceiver.unregister(this);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Clears both services before the super call ends the activity.
        BootstrapService.clear();
        ServantControllerService.clear(getApplicationContext());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Invoked on every resume, even before setup is complete.
        onContentLaidOut();

        // The edge slider is resumed only when the drag layer and its slider exist.
        if (dragLayer != null && dragLayer.getEdgeSlider() != null) {
            dragLayer.getEdgeSlider().resume();
        }

        if (pluginManager != null) {
            // Plugins are refreshed on each return to the launcher.
            pluginManager.refresh();
        }

        //默认桌宠
        if (!UserStore.hasAppearance()) {
            // A user with no stored appearance gets the default servant appearance through the
            // controller service.
            ServantControllerService.setAppearance(this, ServantUtils.getDefaultAppearance());
        }

        Log.d(TAG, "" + ServantUtils.getServant());

        // isSetupComplete may itself start the guide or new-features activity; while it returns
        // false, no resume work or servant attach happens.
        if (isSetupComplete()) {
            // Removing both pending tasks before posting means a pause followed within 100 ms by a
            // resume ends with only the resume task running.
            handler.removeCallbacks(pauseTask);
            handler.removeCallbacks(resumeTask);
            handler.postDelayed(resumeTask, 100);
            
            if (launcherModel != null) {
                // attachServant creates the view only once, so repeated resumes do not add
                // duplicate views.
                attachServant();
            }
        }

        // Called on every resume, even when setup is not complete.
        AppMonitor.check();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: both pending tasks are cancelled and only the pause task is posted.
        handler.removeCallbacks(pauseTask);
        handler.removeCallbacks(resumeTask);
        handler.postDelayed(pauseTask, 100);
    }

    @Override
    public void onBackPressed() {
        // Back steps are tried in order: close the edge slider, ignore back during a drag, let the
        // current scene handle it, then pop the history. super.onBackPressed is never called, so
        // back never leaves the launcher, and at MAIN with an empty history it does nothing.
        if (dragLayer.getEdgeSlider().isOpened()) {
            dragLayer.getEdgeSlider().close();
        } else if (dragLayer.getDragController().isDragging()) {

        } else if (backHandler != null && backHandler.onBackPressed()) {

        } else if (!sceneHistory.isEmpty() && !isTransitioning) {
            // noHistory is true so going back does not push the scene being left, which would let
            // back bounce between two scenes.
            switchScene(sceneHistory.pop(), true);
        }
    }

    @Override
    public void onBackRequested() {
        // HomeController's back request follows the same path as the hardware key.
        onBackPressed();
    }

    @Override
    public void onSceneEnter() {

    }

    @Override
    public void onSceneExit() {

    }

    @Override
    public void onScreenOff() {
        // sleepController is created in init together with the receiver that calls this.
        sleepController.pause();
    }

    @Override
    public void resumeAfterScreenOn() {
        // The sleep controller resumes 500 ms after the screen comes back on, not at once.
        handler.postDelayed(() -> sleepController.resume(), 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the guide or new-features screen returns OK, setup is checked again and, if
        // complete, init runs and the full loader chain starts.
        if (resultCode == RESULT_OK) {
            if ((requestCode == GUIDE_REQUEST_CODE || requestCode == NEW_FEATURES_REQUEST_CODE)) {
                //引导页返回
                Boolean isInited = initedPref.get();
                if (isInited != null && isInited && ServantUtils.validServant()) {
                    init();
                    getLoaderManager().initLoader(LOAD_APPS_SILENT, null, new AppEntityFactory(this));
                }
            }
        } else {
            // Cancelling the guide or new-features screen closes the launcher, as the setup cannot
            // go on without it.
            if ((requestCode == GUIDE_REQUEST_CODE || requestCode == NEW_FEATURES_REQUEST_CODE) && resultCode == RESULT_CANCELED) {
                //引导页返回 失败
                finish();
            }
        }

        // Every result is passed on to the widget host and plugin manager whatever its request
        // code, as they may have started activities themselves.
        widgetHost.onActivityResult(requestCode, resultCode, data);
        pluginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNavigationBarMinChanged(boolean hasNavigationBar) {
        // The dock is made tall enough for its own size plus the navigation bar; for a 48 px bar
        // and an 80 px dock_size the height is 128, and without a bar it is 80.
        int navMinHeight = hasNavigationBar ? SystemBarUtils.getNavigationBarHeight(this) : 0;
        int dockSize = getResources().getDimensionPixelSize(R.dimen.dock_size);
        ViewGroup.LayoutParams layoutParams = dock.getLayoutParams();
        layoutParams.height = navMinHeight + dockSize;
        dock.setLayoutParams(layoutParams);
    }

    /**
     * Returns true only when the setup flag is set and the servant is valid; otherwise it starts
     * the screen that fixes the missing part and returns false.
     */
    private boolean isSetupComplete() {
        Boolean isInited = initedPref.get();
        boolean isComplete = isInited != null && isInited;

        if (isComplete) {
            // Setup done but no valid servant: NewFeaturesActivity is started for a result that
            // comes back under NEW_FEATURES_REQUEST_CODE.
            if (!ServantUtils.validServant()) {
                //Servant 不存在，显示新功能界面
                z.just(new Intent(Launcher.this, NewFeaturesActivity.class))
                        .throttleFirst(1000, TimeUnit.MICROSECONDS)
                        .subscribe(intent -> ComponentUtils.startActivityForResult(this, intent, NEW_FEATURES_REQUEST_CODE));
                // Reported as incomplete so onResume skips the resume task and the servant attach.
                isComplete = false;
            }
        } else {
            // The guide was never finished: GuideActivity is started and its result comes back
            // under GUIDE_REQUEST_CODE.
            z.just(new Intent(Launcher.this, GuideActivity.class))
                    .throttleFirst(1000, TimeUnit.MICROSECONDS)
                    .subscribe(intent -> ComponentUtils.startActivityForResult(this, intent, GUIDE_REQUEST_CODE));
        }
        return isComplete;
    }

    /**
     * Runs once, after setup is confirmed, from onCreate or onActivityResult; it has to run before
     * switchScene and load, which use the scenes and transitions it builds.
     */
    private void init() {
        SystemBarUtils.setupWindow(this);
        // Views are bound here, after setupWindow, so the inset read below sees the configured
        // window.
        ButterKnife.bind(this);

        // Same dock height rule as onNavigationBarMinChanged, but using the inset at init time.
        int navPadding = SystemBarUtils.getNavigationBarInset(this);

        int dockSize = getResources().getDimensionPixelSize(R.dimen.dock_size);
        ViewGroup.LayoutParams layoutParams = dock.getLayoutParams();
        layoutParams.height = navPadding + dockSize;
        dock.setLayoutParams(layoutParams);

        //初始化休眠管理器
        sleepController = new SleepController(this);
        // Needs sleepController to exist first, as the screen callbacks use it.
        screenReceiver = new ScreenBroadcastReceiver(this);
        screenReceiver.register();

        // Content scenes share root and dock scenes share dock, so each TransitionManager.go
        // replaces whatever scene held that container before.
        mainScene = MainScene.create(root);
        drawerScene = DrawerScene.create(root);
        folderScene = FolderScene.create(root);
        widgetScene = WidgetScene.create(root);
        passwordScene = PasswordScene.create(root);
        safeScene = SafeScene.create(root);
        quickMenuScene = QuickMenuScene.create(root);
        dockScene = DockScene.create(dock);
        navDockScene = NavDockScene.create(dock);
        dockMenuScene = DockMenuScene.create(dock);

        // From Lollipop the dock transition is inflated from resources; older versions fall back
        // to SimpleTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dockTransition = TransitionInflater.from(this).inflateTransition(R.transition.transition_dock);
        } else {
            dockTransition = new SimpleTransition();
        }
        dockTransition.setDuration(200);

        sceneTransition = new SimpleTransition();
        sceneTransition.setDuration(200);

        networkReceiver = new NetworkReciever(this);
        batteryReceiver = new BatteryReceiver();
        batteryReceiver.register(this);
        networkReceiver.register(this);

        // Home control starts here once; afterwards resumeTask and pauseTask start and stop it.
        homeController = new HomeController(this);
        homeController.setListener(this);
        homeController.start();
    }

    /**
     * Launches the app or shortcut behind a tapped bubble, using the bubble's icon rectangle for
     * the launch.
     */
    public void handleBubbleClick(BubbleView view) {
        if (view.getBubbleItem() instanceof AppItemEntity) {
            AppItemEntity appItemEntity = (AppItemEntity) view.getBubbleItem();
            boolean result = ComponentUtils.launch(this, view, view.getIconRect(), ComponentUtils.makeLaunchIntent(appItemEntity.getId()));
            // Only a launch that succeeded notifies the servant (unless apps are silenced) and
            // adds one to the app's launch count, which is then saved through launcherModel.
            if (result) {
                if (!servantStatus.isAppSilent()) {
                    ServantControllerService.onAppLaunched(this, appItemEntity.getId().getPackageName(), SoundPlayer.StreamType.STREAM_MUSIC.getType());
                }
                appItemEntity.setTimes(appItemEntity.getTimes() + 1);
                launcherModel.updateApp(appItemEntity);
            }
        } else if (view.getBubbleItem() instanceof ShortcutPrefabEntity) {
            ShortcutPrefabEntity prefabEntity = (ShortcutPrefabEntity) view.getBubbleItem();
            // Shortcuts are launched without a count or servant notification.
            ComponentUtils.launch(this, view, view.getIconRect(), ComponentUtils.makeShortcutIntent(prefabEntity.getId(), prefabEntity.getAction()));
        }
    }

    /**
     * Receives each stage code on event bus code 1000 and starts the next loader; progress goes
     * out on code 4000, rising by 0.1 per stage from 0.2 to 1.0.
     */
    @Subscribe(code = 1000)
    public void load(int code) {
        switch (code) {
            // The silent app stage moves on to shortcuts without posting progress; LOAD_APPS does
            // the same but posts 0.2.
            case LOAD_APPS_SILENT:
                Log.i(TAG, "AppLoaded");
                getLoaderManager().initLoader(LOAD_SHORTCUTS, null, new DesktopPrefs(this));
                break;
            case LOAD_APPS:
                Log.i(TAG, "AppLoaded");
                getLoaderManager().initLoader(LOAD_SHORTCUTS, null, new DesktopPrefs(this));
                EventBusManager.getInstance().post(4000, 0.2f);
                break;
            case LOAD_SHORTCUTS:
                Log.i(TAG, "ShortcutsLoaded");
                getLoaderManager().initLoader(LOAD_APP_WIDGETS, null, new IconCachePrefs(this));
                EventBusManager.getInstance().post(4000, 0.3f);
                break;
            case LOAD_APP_WIDGETS:
                Log.i(TAG, "AppWidgetsLoaded");
                getLoaderManager().initLoader(LOAD_PLUGIN_PREFABS, null, new PluginPrefabLoader(this));
                EventBusManager.getInstance().post(4000, 0.4f);
                break;
            case LOAD_PLUGIN_PREFABS:
                Log.i(TAG, "PluginPrefabsLoaded");
                getLoaderManager().initLoader(LOAD_PLUGINS, null, new PluginLoader(this));
                EventBusManager.getInstance().post(4000, 0.5f);
                break;
            case LOAD_PLUGINS:
                Log.i(TAG, "PluginsLoaded");
                getLoaderManager().initLoader(LOAD_CONTAINERS, null, new ContainerLoader(this));
                EventBusManager.getInstance().post(4000, 0.6f);
                break;
            case LOAD_CONTAINERS:
                Log.i(TAG, "ContainersLoaded");
                getLoaderManager().initLoader(LOAD_CELLS, null, new CellLoader(this));
                EventBusManager.getInstance().post(4000, 0.7f);
                break;
            case LOAD_CELLS:
                Log.i(TAG, "CellsLoaded");
                getLoaderManager().initLoader(LOAD_QUICK_MENU, null, new QuickMenuLoader(this));
                EventBusManager.getInstance().post(4000, 0.8f);
                break;
            case LOAD_QUICK_MENU:
                Log.i(TAG, "QuickMenuLoaded");
                getLoaderManager().initLoader(LOAD_SERVANT, null, new ServantLoader(this));
                EventBusManager.getInstance().post(4000, 0.9f);
                break;
            // Last stage: widgets are set up, folders refreshed, the servant attached and the main
            // scene shown, then full progress is posted on 4000 and on 4001.
            case LOAD_SERVANT:
                Log.i(TAG, "ServantLoaded");
                widgetHost.setup();
                folderScene.refreshFolders();

                attachServant();

                switchScene(SceneType.MAIN);

                EventBusManager.getInstance().post(4000, 1.0f);
                EventBusManager.getInstance().post(4001, 1.0f);
                break;
        }
    }

    /**
     * Plain switch that records the current scene in history.
     */
    public void switchScene(SceneType sceneType) {
        switchScene(sceneType, false);
    }


    /**
     * Ignored when the target is already showing, is null, or a previous switch is still inside
     * its 500 ms lock.
     */
    public void switchScene(SceneType sceneType, boolean noHistory) {
        if (this.sceneType == sceneType || sceneType == null || isTransitioning) {
            return;
        }
        isTransitioning = true;
        // Removing the earlier clear restarts the 500 ms lock from this switch.
        handler.removeCallbacks(clearTransitionFlag);
        handler.postDelayed(clearTransitionFlag, 500);

        // Each case prepares and shows a dock scene, then a content scene if needed, and makes
        // that content or dock scene the back handler.
        switch (sceneType) {
            case MAIN:
                dockScene.prepare();

                // The very first switch shows the dock without animation, as there is no earlier
                // dock to animate from.
                if (this.sceneType == null) {
                    TransitionManager.go(dockScene.getScene());
                } else {
                    TransitionManager.go(dockScene.getScene(), dockTransition);
                }

                // MAIN and NAV share the main content, so moving between them swaps only the dock.
                if (this.sceneType != SceneType.MAIN && this.sceneType != SceneType.NAV) {
                    mainScene.prepare();
                    TransitionManager.go(mainScene.getScene(), sceneTransition);
                }

                backHandler = mainScene;
                break;
            case NAV:
                navDockScene.prepare();
                TransitionManager.go(navDockScene.getScene(), dockTransition);
                if (this.sceneType != SceneType.MAIN && this.sceneType != SceneType.NAV) {
                    mainScene.prepare();
                    TransitionManager.go(mainScene.getScene(), sceneTransition);
                }
                backHandler = navDockScene;
                break;
            // All non-main scenes put the dock menu in the dock.
            case FOLDER:
                dockMenuScene.prepare();
                TransitionManager.go(dockMenuScene.getScene(), dockTransition);

                folderScene.prepare();
                TransitionManager.go(folderScene.getScene(), sceneTransition);

                backHandler = folderScene;
                break;
            case DRAWER:
                dockMenuScene.prepare();
                TransitionManager.go(dockMenuScene.getScene(), dockTransition);

                drawerScene.prepare();
                TransitionManager.go(drawerScene.getScene(), sceneTransition);

                backHandler = drawerScene;
                break;
            case WIDGET:
                dockMenuScene.prepare();
                TransitionManager.go(dockMenuScene.getScene(), dockTransition);

                widgetScene.prepare();
                TransitionManager.go(widgetScene.getScene(), sceneTransition);
                backHandler = widgetScene;
                break;
            case PASSWORD:
                dockMenuScene.prepare();
                TransitionManager.go(dockMenuScene.getScene(), dockTransition);

                passwordScene.prepare();
                TransitionManager.go(passwordScene.getScene(), sceneTransition);
                backHandler = passwordScene;
                break;
            case SAFE:
                dockMenuScene.prepare();
                TransitionManager.go(dockMenuScene.getScene(), dockTransition);

                safeScene.prepare();
                TransitionManager.go(safeScene.getScene(), sceneTransition);
                backHandler = safeScene;
                break;
            case QUICK_MENU:
                dockMenuScene.prepare();
                TransitionManager.go(dockMenuScene.getScene(), dockTransition);

                quickMenuScene.prepare();
                TransitionManager.go(quickMenuScene.getScene(), sceneTransition);
                backHandler = quickMenuScene;
                break;
            default:
                break;
        }

        // A non-main target pushes the scene being left, unless noHistory is set or that scene was
        // PASSWORD, so back never returns to the password scene. For example MAIN to DRAWER pushes
        // MAIN, DRAWER to FOLDER pushes DRAWER, and two backs then return to MAIN, which clears
        // the stack.
        if (sceneType != SceneType.MAIN) {
            if (!noHistory && this.sceneType != SceneType.PASSWORD) {
                sceneHistory.push(this.sceneType);
            }
        } else {
            sceneHistory.clear();
        }

        this.sceneType = sceneType;
    }

    /**
     * MAIN and NAV both show the main content with different docks; the others use the dock menu.
     */
    public enum SceneType {
        MAIN, NAV, DRAWER, FOLDER, WIDGET, PASSWORD, SAFE, QUICK_MENU
    }

    public SceneType getSceneType() {
        return sceneType;
    }

    /**
     * Builds the servant view only once and adds it to its wrapper; the model, running state and
     * receiver are set up only when ServantUtils.getServant returns a servant.
     */
    private void attachServant() {
        if (servantView == null) {
            servantView = servantController.createView(this);
            servantWrap.addView(servantView);

            if (ServantUtils.getServant() != null) {
                final String appearanceId = servantStatus.getAppearanceId();
                final String colorId = servantStatus.getColorId();
                servantController.loadModel(appearanceId, colorId);

                // The stored enable flag decides whether the freshly loaded servant runs or starts
                // paused.
                if (servantStatus.isEnable()) {
                    servantController.onResume();
                } else {
                    servantController.onPause();
                }

                // Registered at most once, and unregistered in detachServant.
                if (servantReceiver == null) {
                    servantReceiver = new ServantReceiver(servantController);
                    servantReceiver.register(Launcher.this);
                }
            }
        }
    }

    /**
     * Called from onDestroy; servantController is set in onCreate, so it exists here.
     */
    private void detachServant() {
        servantController.release();
        if (servantReceiver != null) {
            servantReceiver.unregister(Launcher.this);
        }
    }

    /**
     * Slides the servant down by its own measured height and then pauses it, either at the end of
     * a 300 ms animation or after a 300 ms delay when the main scene cannot animate.
     */
    public void hideServant() {
        if (mainScene.canAnimate()) {
            servantWrap.animate().translationY(servantWrap.getMeasuredHeight())
                    .setDuration(300)
                    .withEndAction(() -> {
                        if (servantController != null) {
                            servantController.onPause();
                        }
                    })
                    .start();
        } else {
            servantWrap.setTranslationY(servantWrap.getMeasuredHeight());
            handler.postDelayed(() -> {
                if (servantController != null) {
                    servantController.onPause();
                }
            }, 300);
        }
    }

    /**
     * Aligns the servant with the current page, then brings it back to translationY 0; when
     * animating it resumes first, otherwise it moves and resumes after 300 ms.
     */
    public void showServant() {
        servantWrap.clearAnimation();

        setServantOffsetX(-mainScene.getPageOffset());

        if (mainScene.canAnimate()) {
            if (servantController != null) {
                servantController.onResume();
            }
            servantWrap.animate()
                    .setDuration(300)
                    .translationY(0)
                    .start();
        } else {
            handler.postDelayed(() -> {
                servantWrap.setTranslationY(0);
                if (servantController != null) {
                    servantController.onResume();
                }
            }, 300);
        }
    }

    /**
     * The offset is a fraction of the wrapper width; with a width of 1080 px and an offset of -0.5
     * the servant shifts 540 px left.
     */
    public void setServantOffsetX(float offsetX) {
        servantWrap.setTranslationX(servantWrap.getMeasuredWidth() * offsetX);
    }

    public View getServantView() {
        return servantView;
    }

    /**
     * Reports the folder scene's editing state.
     */
    public boolean isFolderShowing() {
        return folderScene.isEditing();
    }

    /**
     * Only sets which container the folder scene shows; switching to FOLDER is left to the caller.
     */
    public void openFolder(ContainerEntity containerEntity) {
        if (folderScene != null) {
            folderScene.setCurrentEntity(containerEntity);
        }
    }

    /**
     * Direction has to be set before the switch, since the scene is prepared during it.
     */
    public void openQuickMenu(int direction) {
        if (quickMenuScene != null) {
            quickMenuScene.setDirection(direction);
            switchScene(SceneType.QUICK_MENU);
        }
    }

    public void refreshMainScene() {
        if (mainScene != null) {
            mainScene.refresh();
        }
    }

    public WidgetManager getWidgetHost() {
        return widgetHost;
    }

    /**
     * While dragging, system bars go low profile and the servant is hidden; after the drag it
     * comes back only if the main scene is showing.
     */
    public void onDragStateChanged(boolean dragging, DragType type) {
        setLowProfile(dragging);

        safeScene.setDragging(dragging);

        mainScene.onDragStateChanged(dragging, type);

        if (dragging) {
            hideServant();
            folderScene.setStatus(FolderScene.Status.DRAG);
        } else {
            if (mainScene.isShowing()) {
                showServant();
            }
            folderScene.setStatus(FolderScene.Status.NORMAL);
        }
    }

    public void setMainSceneInteractive(boolean interactive) {
        if (mainScene != null) {
            mainScene.setInteractive(interactive);
        }
    }

    /**
     * Ignored unless the main scene is current.
     */
    public void setMainPage(int pageIndex) {
        if (sceneType == SceneType.MAIN) {
            mainScene.setPage(pageIndex);
        }
    }

    public void resetMainScene() {
        if (mainScene != null) {
            mainScene.reset();
        }
    }

    public void placeCell(CellEntity cell) {
        mainScene.placeCell(cell);
    }

    /**
     * The flag is applied to dragLayer, which fills the launcher window.
     */
    public void setLowProfile(boolean isLowProfile) {
        if (isLowProfile) {
            dragLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            dragLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Restarts the launcher with its own intent, with no transition animations before or after
     * finish.
     */
    public void restart() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }
}
