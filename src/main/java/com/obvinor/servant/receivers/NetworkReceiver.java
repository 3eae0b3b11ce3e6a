/*
 * Announces network changes through ServantVoicePlayer. Connectivity broadcasts record the current
 * network type and Wi-Fi SSID, and a debounced NetworkCheckTask compares them with the previous
 * state to choose a voice order. register() seeds the previous state from the active network, so
 * the first broadcast is compared against the real starting network. Reconnecting to the SSID
 * stored under "home_wifi_ssid" at least an hour after leaving it requests "go_home" instead of
 * "wifi_yes", and leaving that network stores the time under home_wifi_last_time. onReceive and
 * the task both run on the main looper, which is where they share the state fields.
 */
package com.obvinor.servant.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvinor.mimikkoui.servant_library.enums.StreamType;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.utils.ServantSettings;

import def.DebugLog;
import def.PrefItem;
import def.PrefStore;
import def.PrefsFactory;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Internal network codes, separate from the ConnectivityManager constants that register and
     * getNetworkType map from.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_MOBILE = 1;

    private static final String HOME_WIFI_LAST_TIME_KEY = "home_wifi_last_time";
    private static final int UNUSED_ONE = 1;
    private static final String TAG = NetworkReceiver.class.getCanonicalName();



    /**
     * Network state as of the last completed check. It is compared with the current* fields and
     * overwritten at the end of each NetworkCheckTask run.
     */
    private int lastNetworkType = TYPE_NONE;
    private String lastWifiSsid = "";

    /**
     * State captured by the latest broadcast. currentWifiSsid is refreshed only while on Wi-Fi, so
     * after leaving Wi-Fi it still holds the old SSID.
     */
    private int currentNetworkType;
    private String currentWifiSsid = "";

    private Runnable checkTask = new NetworkCheckTask();
    /**
     * Main-looper handler used to delay and coalesce the checks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());



    /**
     * Held weakly so the receiver does not keep the constructing context alive. The check task
     * stops once the reference is cleared.
     */
    private final WeakReference<Context> contextRef;

    ServantSettings settings;

    private PrefStore prefs;

    private PrefItem<Long> homeWifiLastTime;

    public NetworkReceiver(Context context) {
        settings = ServantSettings.getInstance();
        contextRef = new WeakReference<>(context);
        prefs = PrefsFactory.create(context);
        // Defaults to 0, so the first home Wi-Fi connection passes the one-hour gap check.
        homeWifiLastTime = prefs.item(HOME_WIFI_LAST_TIME_KEY, 0L);

    }


    public void register(Context context) {
        try {
            // If any step throws, the exception is logged and the seed state keeps whatever was
            // set before the failure, starting from TYPE_NONE.
            context.registerReceiver(this, getFilter());
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // An active network that is neither Wi-Fi nor mobile leaves lastNetworkType at
                // TYPE_NONE.
                if (info != null && info.isAvailable()) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        lastNetworkType = TYPE_WIFI;
                        lastWifiSsid = getCurrentSsid(context);
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        lastNetworkType = TYPE_MOBILE;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, "register", e);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);

    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可以使用的网络
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (settings.isReceiverDisabled()) {
            return;
        }

        currentNetworkType = getNetworkType(context);
        if (currentNetworkType == TYPE_WIFI) {
            currentWifiSsid = getCurrentSsid(context);
        }
        // Debounce step: each broadcast cancels the pending check and schedules a new one 500 ms
        // later. A burst of broadcasts therefore leads to one comparison, made with the last
        // captured state.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 500);

    }

    private boolean shouldTriggerHomeWifi(String currentSsid) {
        Long lastTime = homeWifiLastTime.get();
        long now = Calendar.getInstance().getTimeInMillis();
        // A missing stored time counts as 0. For example, a gap of 1,800,000 ms (30 minutes) is
        // below the 3,600,000 ms limit, so the method returns false.
        long offsetMilli = now - (lastTime == null ? 0L : lastTime);
        return offsetMilli >= TimeUnit.HOURS.toMillis(1) && isSameHomeWifi(currentSsid);
    }

    private boolean isSameHomeWifi(String currentSsid) {
        String homeSsid = null;
        try {
            // If reading the stored home SSID fails, homeSsid stays null and Objects.equals then
            // matches only a null current SSID.
            homeSsid = prefs.optionalItem("home_wifi_ssid", "").get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Objects.equals(currentSsid,homeSsid);
    }

    class NetworkCheckTask implements Runnable {
        @Override
        public void run() {
            // Ends the check if the context has been collected.
            if (contextRef.get() == null) return;
            Context context = contextRef.get();
            // Transitions from no network always request an order, including "network_no" when the
            // device is still offline.
            if (lastNetworkType == TYPE_NONE) {
                if (currentNetworkType == TYPE_WIFI) {
                    if(shouldTriggerHomeWifi(currentWifiSsid)) {
                        // go_home is gated by the mute setting, not by the network-alert setting.
                        ServantVoicePlayer.doOrder(context, "go_home",StreamType.STREAM_MUSIC.getType(),!settings.isMute());
                    }else {
                        ServantVoicePlayer.doOrder(context, "wifi_yes", StreamType.STREAM_MUSIC.getType(),settings.isNetworkAlertEnabled());
                    }
                } else if (currentNetworkType == TYPE_MOBILE) {
                    ServantVoicePlayer.doOrder(context, "network_yes", StreamType.STREAM_MUSIC.getType(),settings.isNetworkAlertEnabled());
                } else {
                    ServantVoicePlayer.doOrder(context, "network_no",StreamType.STREAM_MUSIC.getType(),settings.isNetworkAlertEnabled());
                }
            } else if (lastNetworkType == TYPE_MOBILE) {
                if (currentNetworkType == TYPE_WIFI) {
                    Log.i(TAG, "currentType == NETWORKTYPE_WIFI");
                    if(shouldTriggerHomeWifi(currentWifiSsid)) {
                        ServantVoicePlayer.doOrder(context, "go_home",StreamType.STREAM_MUSIC.getType(),!settings.isMute());
                    }else {
                        ServantVoicePlayer.doOrder(context, "wifi_yes", StreamType.STREAM_MUSIC.getType(),settings.isNetworkAlertEnabled());
                    }
                } else if (currentNetworkType == TYPE_NONE){
                    ServantVoicePlayer.doOrder(context, "network_no",StreamType.STREAM_MUSIC.getType(),settings.isNetworkAlertEnabled());
                }
            } else if (lastNetworkType == TYPE_WIFI) {
                // Wi-Fi to Wi-Fi requests nothing, even when the SSID changes.
                if (currentNetworkType == TYPE_NONE) {
                    ServantVoicePlayer.doOrder(context, "wifi_no", StreamType.STREAM_MUSIC.getType(),settings.isNetworkAlertEnabled());
                } else if (currentNetworkType == TYPE_MOBILE) {
                    ServantVoicePlayer.doOrder(context, "network_yes", StreamType.STREAM_MUSIC.getType(),settings.isNetworkAlertEnabled());
                }
                // leaving the home wifi records the time, so an early reconnect does not trigger "go_home"
                if(currentNetworkType != TYPE_WIFI
                        && isSameHomeWifi(lastWifiSsid)){
                    try {
                        homeWifiLastTime.setter().accept(Calendar.getInstance().getTimeInMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs after every branch, so the next check compares against this result.
            lastNetworkType = currentNetworkType;
            lastWifiSsid = currentWifiSsid;
        }
    }

    /**
     * 获得当前连接的ssid
     */
    private String getCurrentSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = null;
        if (wm != null) {
            WifiInfo winfo = wm.getConnectionInfo();
            ssid = winfo.getSSID();
        }
        // Removes one pair of surrounding double quotes, which WifiInfo.getSSID adds around UTF-8
        // names. For example, a quoted Home becomes Home, and unquoted values pass through
        // unchanged.
        return ssid != null ? ssid.replaceFirst("^\"(.*?)\"$", "$1") : ssid;
    }

    /**
     * 获得当前连接的网络类型
     */
    private int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return TYPE_NONE;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // 把一些特别情况下的网络算作“无网络”
        if (networkInfo == null || !networkInfo.isConnected()) {
            return TYPE_NONE;
        }
        // Classifies by type name instead of numeric type. Any other transport, such as Ethernet
        // or VPN, counts as TYPE_NONE.
        String typeName = networkInfo.getTypeName();
        if (typeName.equalsIgnoreCase("WIFI")) {
            return TYPE_WIFI;
        } else if (typeName.equalsIgnoreCase("MOBILE")) {
            return TYPE_MOBILE;
        } else {
            return TYPE_NONE;
        }
    }


}
