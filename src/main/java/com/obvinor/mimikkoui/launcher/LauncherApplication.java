/*
 * Holds launcher-wide state for the whole process: the current Launcher activity, app info keyed
 * by component, a lazily built EventBus, a widget list and a shared countdown timer. onCreate sets
 * up the sharing and analytics libraries, reads the screen size class and density into static
 * fields, and registers the loader for package, external-storage, locale and media-scan
 * broadcasts. The static getters read false or zero until onCreate has run.
 */
package com.obvinor.mimikkoui.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.ShareSDK;

import com.obvinor.mimikkoui.common.model.AppInfo;
import com.orm.SugarApp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Application class that holds launcher-wide state.
 */
public class LauncherApplication extends SugarApp {
    private Launcher launcher;
    private static boolean largeScreen;
    private static float density;
    private Map<ComponentName, AppInfo> appInfoMap = new HashMap<>();
    private EventBus eventBus;
    private List<AppWidgetProviderInfo> appWidgets = new ArrayList<>();
    private LauncherLoader loader;
    private CountdownTimer timerHolder = new CountdownTimer();

    {
        // This runs in the instance initializer, so the platform keys are set when the object is
        // built, before onCreate initializes the share API.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * The cast throws ClassCastException if the application context is any other Application
     * class.
     */
    public static LauncherApplication from(Context context) {
        return (LauncherApplication) context.getApplicationContext();
    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    public AppInfo getAppInfo(ComponentName component) {
        return appInfoMap.get(component);
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public CountdownTimer getTimerHolder() {
        return timerHolder;
    }

    public LauncherLoader getLoader() {
        return loader;
    }

    /**
     * The bus is created on first use. After resetEventBus, the next call returns a new bus, and
     * subscribers registered on the old one are not carried over.
     */
    public EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    /**
     * Entries are keyed by component name, so a second info for the same component replaces the
     * first. Removal also matches by component, not by object.
     */
    public void addAppInfo(AppInfo info) {
        appInfoMap.put(info.getComponentName(), info);
    }

    public int getAppCount() {
        return appInfoMap.size();
    }

    public void removeAppInfo(AppInfo info) {
        appInfoMap.remove(info.getComponentName());
    }

    /**
     * Finishes the launcher held before unless it is already finishing, so only the newest one
     * stays referenced. Errors from finish are printed and ignored. Passing null finishes the old
     * one and clears the field.
     */
    public void setLauncher(Launcher launcher) {
        if (this.launcher != null) {
            if (!this.launcher.isFinishing()) {
                try {
                    this.launcher.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.launcher = launcher;
    }

    /**
     * Returns the live map, so changes made by callers show up in getAppCount and getAppInfo.
     */
    public Map<ComponentName, AppInfo> getAppInfoMap() {
        return appInfoMap;
    }

    public void resetEventBus() {
        this.eventBus = null;
    }

    public List<AppWidgetProviderInfo> getAppWidgets() {
        return appWidgets;
    }

    public LauncherApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);
        ShareSDK.initSDK(this);
        // Turns off HTTP keep-alive for connections made through the platform URL stack across the
        // whole process.
        System.setProperty("http.keepAlive", "false");
        // The mask isolates the screen size class, and only LARGE and XLARGE count as a large
        // screen.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        density = getResources().getDisplayMetrics().density;
        largeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        MobclickAgent.setDebugMode(false);    //关闭调试模式
        loader = new LauncherLoader(this);
        // One loader gets three filters because an IntentFilter with a data scheme matches only
        // intents that carry that scheme. Package events use "package", media-scan events use
        // "file", and the external-app and locale actions carry no data, so they need a filter
        // with no scheme.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(loader, filter);
        IntentFilter plainFilter = new IntentFilter();
        plainFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        plainFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        plainFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(loader, plainFilter);
        IntentFilter scanFilter = new IntentFilter();
        scanFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        scanFilter.addDataScheme("file");
        registerReceiver(loader, scanFilter);
    }

    @Override
    public void onTerminate() {
        // Cancelling stops the timer's background thread.
        if (getTimerHolder().timer != null) {
            getTimerHolder().timer.cancel();
        }

        super.onTerminate();
    }

    /**
     * Counts down from 60 on a Timer thread and sends what=1 messages with the seconds left in
     * arg1 to the most recently given handler. A count of 60 means idle.
     */
    public class CountdownTimer {
        private int countdown = 60;
        protected Timer timer = new Timer();
        private WeakReference<Handler> handlerRef;

        public void startCountdown(final Handler handler) {
            // The handler is replaced on every call, even during a countdown, so a new screen can
            // take over the ticks. The weak reference does not keep that handler alive.
            handlerRef = new WeakReference<>(handler);
            // A new countdown starts only when idle. A call during a countdown only redirects the
            // messages.
            if (countdown == 60) {
                if (timer != null) {
                    timer.cancel();
                }

                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // The first tick runs at once, so messages carry 59 down to 0, and the
                        // last one is sent 59 seconds after the start.
                        countdown--;
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = countdown;

                        if (handlerRef != null && handlerRef.get() != null) {
                            handlerRef.get().sendMessage(msg);
                        }

                        // At zero the count goes back to 60, so isIdle is true again, and the
                        // Timer is cancelled, which ends its thread.
                        if (countdown == 0 && timer != null) {
                            countdown = 60;
                            timer.cancel();
                        }
                    }
                };
                // A cancelled Timer cannot schedule tasks again, so each countdown gets a new one.
                timer = new Timer();
                timer.scheduleAtFixedRate(tt, 0, 1000);
            }
        }

        public boolean isIdle() {
            return countdown == 60;
        }
    }
}
