/*
 * Sets up shared services for each app process and keeps a static registry of component objects
 * keyed by class name. onCreate stores the singleton and clears the cache. It then picks one init
 * routine by matching the current process name: main, servant UI, wallpaper or weex. Each routine
 * calls its own subset of the private init steps in a fixed order. The static accessors rely on
 * onCreate having run in that process. The database service is registered as a persistent
 * component, which clearComponents leaves in place.
 */
package com.obvinor.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;

import com.leon.channel.helper.ChannelReaderUtil;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.datastore.DatabaseFactory;
import com.obvinor.common.datastore.DatabaseService;
import com.obvinor.common.download.DownloadManager;
import com.obvinor.common.downloadtask.DownloadTask;
import com.obvinor.common.resolver.LocalResolver;
import com.obvinor.common.router.Router;
import com.obvinor.common.tools.DeviceInfo;
import com.obvinor.common.tools.ImageLoader;
import com.obvinor.common.utils.database.CustomDatabaseSource;
import com.obvinor.common.utils.migrate.DataBaseUpdateScaffolding;
import com.obvinor.common.weex.WeexImageAdapter;
import com.obvinor.mimikkoui.desktopresolver.DesktopResolver;
import com.obvinor.mimikkoui.toolkit_library.skin.SkinManager;
import com.obvinor.mimikkoui.toolkit_library.system.CacheManager;
import com.obvinor.mimikkoui.toolkit_library.system.CrashReporter;
import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.toolkit_library.system.ProcessUtils;
import com.obvinor.mimikkoui.toolkit_library.system.TimeTracer;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.tencent.smtt.sdk.QbSdk;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AppBase extends MultiDexApplication {
    private static final String TAG = "AppBase";
    private static final String V2_DATABASE_NAME = "v2_obvinor.db";

    /**
     * Set in onCreate; every component method dereferences it, so calling one earlier throws
     * NullPointerException.
     */
    private static AppBase instance = null;
    /**
     * Filled only by initScreen, which runs in the main and wallpaper processes; elsewhere they
     * keep their defaults of 0 and false.
     */
    private static float sScreenDensity;
    private static boolean sIsScreenLarge;
    private static int sDpi;

    /**
     * Two registries keyed by Class.getName(). Each put removes the key from the other map, so a
     * name lives in at most one of them; clearComponents empties only the first.
     */
    private ConcurrentMap<String, Object> components = new ConcurrentHashMap<String, Object>();
    private ConcurrentMap<String, Object> persistComponents = new ConcurrentHashMap<String, Object>();

    public static AppBase app() {
        return instance;
    }

    /**
     * Returns null when the application context is not an AppBase, so callers must check.
     */
    public static AppBase get(Context context) {
        if (context.getApplicationContext() instanceof AppBase) {
            return (AppBase) context.getApplicationContext();
        }
        return null;
    }

    public static <T> boolean hasComponent(Class<T> componentClass) {
        return instance.components.containsKey(componentClass.getName()) || instance.persistComponents.containsKey(componentClass.getName());
    }

    /**
     * Looks in components first, then persistComponents; a stored object that is not an instance
     * of componentClass yields null rather than a ClassCastException.
     */
    public static <T> T getComponent(Class<T> componentClass) {
        Object o = instance.components.get(componentClass.getName());
        if (o == null)
            o = instance.persistComponents.get(componentClass.getName());

        if (o != null && componentClass.isAssignableFrom(o.getClass())) {
            return componentClass.cast(o);
        }
        return null;
    }

    /**
     * Removing from the persistent map first keeps the key unique, so a later clearComponents
     * drops it even if it was persistent before.
     */
    public static <T> void putComponent(Class<? extends Object> componentClass, Object component) {
        instance.persistComponents.remove(componentClass.getName());
        instance.components.put(componentClass.getName(), component);
    }

    /**
     * The reverse move: the object now survives clearComponents and is dropped only by
     * clearPersistComponents.
     */
    public static <T> void putPersistComponent(Class<? extends Object> componentClass, Object component) {
        instance.components.remove(componentClass.getName());
        instance.persistComponents.put(componentClass.getName(), component);
    }

    public static void clearComponents() {
        instance.components.clear();
    }

    public static void clearPersistComponents() {
        instance.persistComponents.clear();
    }

    public static float getScreenDensity() {
        return sScreenDensity;
    }

    public static boolean isScreenLarge() {
        return sIsScreenLarge;
    }

    /**
     * Never below 1: sDpi stays 0 when initScreen did not run, or when a large screen had a
     * density outside the four mapped buckets.
     */
    public static int getDpi() {
        return sDpi <= 0 ? 1 : sDpi;
    }

    /**
     * Runs in every process of the app. The current process name is compared with the name
     * ProcessUtils builds for each suffix, and the first match wins; a process matching none gets
     * only the cache clear.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CacheManager.getInstance().clearAll();
        if (ProcessUtils.getProcessName(this, "").equals(ProcessUtils.getCurrentProcessName(this))) {
            initInMainProgress();
        } else if (ProcessUtils.getProcessName(this, ":servant_ui").equals(ProcessUtils.getCurrentProcessName(this))) {
            initInServantProgress();
        } else if (ProcessUtils.getProcessName(this, ":wallpaper").equals(ProcessUtils.getCurrentProcessName(this))) {
            initWallPaper();
        } else if (ProcessUtils.getProcessName(this, ":weex").equals(ProcessUtils.getCurrentProcessName(this))) {
            initWeexProgress();
        }
    }

    //初始化MainProgress
    protected void initInMainProgress() {
        Logger.i(TAG, "start init Main Progress.");
        initVectorCompat();
        initScreen();
        initArouter();
        initDataBase();
        initNotificationChannel();
        initLocalResolver();
        initGlide();
        initBugly();
        initSkin();
        initDesktopResolver();
        initCDownload();

        // Runs last, after initDataBase has registered DatabaseService and the other services are
        // up.
        updateDataBase();
    }

    //初始化ServantUIProgress
    protected void initInServantProgress() {
        // No initScreen here, so getScreenDensity returns 0 and getDpi returns 1 in this process.
        Logger.i(TAG, "start init Servant Progress.");
        initVectorCompat();
        initArouter();
        initDataBase();
        initLocalResolver();
        initCDownload();
    }

    //初始化WallpaperProgress
    protected void initWallPaper() {
        Logger.i(TAG, "start init Wallpaper Progress.");
        initScreen();
        initGlide();
        initVectorCompat();
        initArouter();
        initDataBase();
        initLocalResolver();
    }

    //初始化WeexProgress
    protected void initWeexProgress() {
        // Only this process starts Weex and QbSdk; it never calls initDataBase, so
        // getComponent(DatabaseService.class) returns null here.
        Logger.i(TAG, "start init Weex Progress.");
        initGlide();
        initArouter();
        initVectorCompat();
        initLocalResolver();
        initSkin();
        initWeex();
        initQbSdk();
    }

    private void initCDownload() {
        Logger.i(TAG, "in init initCDownload.");
        DownloadTask task = DownloadTask.create()
                .setDeviceId(DeviceInfo.getDeviceId());
        DownloadManager.getInstance().addTask(task);
    }


    private void initDesktopResolver() {
        Logger.i(TAG, "in init initDesktopResolver.");
        DesktopResolver.getInstance().init(this);
    }

    private void initWeex() {
        Logger.i(TAG, "in init initWeex.");
        WXSDKEngine.initialize(this,
                new InitConfig.Builder().setImgAdapter(new WeexImageAdapter())
                        .build());
    }

    private void initSkin() {
        Logger.i(TAG, "in init initSkin.");
        SkinManager.getInstance().init(this);
    }

    private void initBugly() {
        Logger.i(TAG, "in init initBugly.");
        // The channel read from the installed package is handed to CrashReporter together with the
        // application.
        String channel = ChannelReaderUtil.getChannel(this);
        CrashReporter.getInstance().init(this, channel);
    }

    private void initGlide() {
        Logger.i(TAG, "in init initGlide.");
        ImageLoader.init(getApplicationContext());
    }

    private void initLocalResolver() {
        Logger.i(TAG, "in init initLocalResolver.");
        LocalResolver.getInstance().init(this);
    }

    private void initDatabaseLook() {
    }

    private void initVectorCompat() {
        Logger.i(TAG, "in init initVectorCompat.");
        // Below API 21 the platform cannot inflate vector drawables itself, so AppCompat is told
        // to load them from resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate
                    .setCompatVectorFromResourcesEnabled(true);
        }
    }

    private void initArouter() {
        Logger.i(TAG, "in init initArouter.");
        Router.init(this);
    }

    private void initDataBase() {
        Logger.i(TAG, "in init initDataBase.");
        // Builds a requery Configuration for the DatabaseSchema.DEFAULT model in the file
        // v2_obvinor.db. The EntityDataStore made from it is wrapped by DatabaseFactory.create and
        // stored as a persistent component, so clearComponents keeps it.
        final Configuration config = new CustomDatabaseSource(this, DatabaseSchema.DEFAULT, V2_DATABASE_NAME, 3)
                .getConfiguration();
        putPersistComponent(DatabaseService.class, DatabaseFactory.create(new EntityDataStore<>(config)));
    }

    private void updateDataBase() {
        Logger.i(TAG, "in init updateDataBase.");
        // migratev1 is called only when needMigateDataBase reports true; otherwise the method only
        // logs.
        if (DataBaseUpdateScaffolding.getInstance().needMigateDataBase()) {
            Logger.i(TAG, "in init initNotificationChannel start update.");
            DataBaseUpdateScaffolding.getInstance().migratev1();
        }

        Logger.i(TAG, "end init updateDataBase.");
    }


    /**
     * The requery entity model behind the database. A type not passed to addType is unknown to the
     * EntityDataStore, so a new entity must be listed here.
     */
    static class DatabaseSchema {
        public static final EntityModel DEFAULT = new EntityModelBuilder("default")
                .addType(ServantActionEntity.$TYPE)
                .addType(ServantActionCategoryEntity.$TYPE)
                .addType(ServantEntity.$TYPE)
                .build();

        private DatabaseSchema() {
        }
    }

    private void initNotificationChannel() {
        Logger.i(TAG, "in init initNotificationChannel.");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The channel is deleted first because createNotificationChannel on an existing id
                // keeps its old importance and sound. Recreating it applies the values below,
                // including no sound.
                notificationManager.deleteNotificationChannel("mimikkoui");
                String name = getString(R.string.channel_name);
                String description = getString(R.string.channel_description);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("mimikkoui", name, importance);
                channel.setDescription(description);
                // Configure the notification channel.
                channel.setLightColor(Color.RED);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void initScreen() {
        Logger.i(TAG, "in init initScreen.");
        Resources res = getResources();
        // Masks the size class out of screenLayout; LARGE and XLARGE both count as a large screen.
        int screenSize = res.getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        sScreenDensity = res.getDisplayMetrics().density;
        sIsScreenLarge = false;
        if (screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            sIsScreenLarge = true;
        }
        int dpi = res.getDisplayMetrics().densityDpi;
        // Large screens are bumped one density bucket: 120→160, 160→240, 240→320, and 320 stays
        // 320. For example, a large tablet at 160 dpi gives getDpi() == 240. Any other density
        // leaves sDpi unchanged.
        if (sIsScreenLarge) {
            if (dpi == DisplayMetrics.DENSITY_LOW) {
                sDpi = DisplayMetrics.DENSITY_MEDIUM;
            } else if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
                sDpi = DisplayMetrics.DENSITY_HIGH;
            } else if (dpi == DisplayMetrics.DENSITY_HIGH) {
                sDpi = DisplayMetrics.DENSITY_XHIGH;
            } else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
                sDpi = DisplayMetrics.DENSITY_XHIGH;
            }
        } else {
            sDpi = res.getDisplayMetrics().densityDpi;
        }
    }

    private void initQbSdk() {
        Logger.i(TAG, "in init initQbSdk.");
        // The initQbSdk timer is ended in onViewInitFinished, so it spans the asynchronous start
        // until that callback fires. The initX5Environment timer times only the synchronous call.
        TimeTracer.start("initQbSdk");
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Logger.d(TAG, " onViewInitFinished is " + arg0);
                TimeTracer.end("initQbSdk");
            }

            @Override
            public void onCoreInitFinished() {
                Logger.d(TAG, " onCoreInitFinished");
            }
        };
        // x5内核初始化接口
        TimeTracer.start("initX5Environment");
        QbSdk.initX5Environment(getApplicationContext(), cb);
        TimeTracer.end("initX5Environment");
    }
}
