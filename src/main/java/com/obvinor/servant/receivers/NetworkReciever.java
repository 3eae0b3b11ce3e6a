/*
 * Listens for connectivity-change broadcasts and plays a servant voice clip when the network type
 * changes between Wi-Fi, mobile and none. register seeds the last type and SSID from the active
 * network. onReceive records the current type and SSID and reschedules NetworkCheckTask 500 ms
 * later on the main looper, so a burst of broadcasts leads to one check. The task compares the
 * last state with the current one, picks a clip and then copies current into last. Joining the
 * stored home Wi-Fi plays "go_home" instead of "wifi_yes" when at least an hour has passed since
 * the stored time, which is written when the home Wi-Fi is left.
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
import android.util.Log;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.prefs.SharedPreferencesProvider;
import com.obvinor.common.media.SoundPlayer;
import com.obvinor.common.processor.component.Component;
import com.obvinor.servant.utils.ServantSoundPlayer;
import com.obvinor.servant.utils.ServantStatusMaster;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NetworkReciever extends BroadcastReceiver {

        /**
         * These are this class's own codes, not ConnectivityManager types. register writes the
         * literals 0 and 1, which match TYPE_WIFI and TYPE_MOBILE.
         */
        public static final int TYPE_NONE = -1;
        public static final int TYPE_WIFI = 0;
        public static final int TYPE_MOBILE = 1;


        private static final String LAST_WIFI_TIME_KEY = "home_wifi_last_time";

        private static final int DEFAULT_FLAG = 1;

        private static final String TAG = NetworkReciever.class.getCanonicalName();

        /**
         * It starts as -1 (TYPE_NONE). If register finds no available network it stays -1, and the
         * task's first-state branch then handles the next change.
         */
        private int lastNetworkType = -1; // TYPE_NONE, TYPE_WIFI or TYPE_MOBILE
        private String lastSsid = "";
        private int currentNetworkType; // TYPE_NONE, TYPE_WIFI or TYPE_MOBILE
        private String currentSsid = "";
        private Handler handler;
        /**
         * A weak reference, so this receiver does not keep the context alive. The task does
         * nothing once the context has been collected.
         */
        private final WeakReference<Context> contextRef;

        @Component(ServantStatusMaster.class)
        ServantStatusMaster servantStatusMaster;

    private RxSharedPreferences preferences;

    private Preference<Long> lastWifiTimePref;
        private Runnable checkTask = new NetworkCheckTask();

        public NetworkReciever(Context context) {
            // The check task is posted to this handler and runs on the context's main looper.
            handler = new Handler(context.getMainLooper());
            contextRef = new WeakReference<>(context);
            servantStatusMaster = ServantStatusMaster.getInstance();
            preferences = SharedPreferencesProvider.getRxPreferences(context);
            // Holds epoch milliseconds. The default of 0 makes the very first home-Wi-Fi check see
            // a gap of more than an hour.
            lastWifiTimePref = preferences.getLong(LAST_WIFI_TIME_KEY, 0L);
        }

        public void register(Context context) {
            context.registerReceiver(this, getFilter());
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    // The type code is read here, while getNetworkType compares type names; both
                    // end in the same 0 and 1 codes.
                    int type = networkInfo.getType();

                    if (type == ConnectivityManager.TYPE_WIFI) {
                        lastNetworkType = 0;
                        lastSsid = getWifiSsid(context);
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        lastNetworkType = 1;
                    }
                }
            }
        }

        public void unregister(Context context) {
            context.unregisterReceiver(this);
        }

        private IntentFilter getFilter() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // While the servant is paused the broadcast is dropped completely: the current state
            // is not recorded and no check is scheduled.
            if (servantStatusMaster.isPaused())
                return;

            currentNetworkType = getNetworkType(context);
            if (currentNetworkType == TYPE_WIFI) {
                // currentSsid is only refreshed on Wi-Fi. On any other network it keeps the last
                // Wi-Fi SSID, which is later copied into lastSsid.
                currentSsid = getWifiSsid(context);
            }

            // Removing the pending task first debounces the broadcasts. Three broadcasts 100 ms
            // apart give one check, run 500 ms after the last one.
            handler.removeCallbacks(checkTask);
            handler.postDelayed(checkTask, 500);
        }

        private boolean isWifiCheckDue(String ssid) {
            Long lastCheckTime = lastWifiTimePref.get();
            if (lastCheckTime == null) {
                lastCheckTime = 0L;
            }
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            // The check is due when at least 60 minutes have passed since the stored time and the
            // SSID is the home one. If the home Wi-Fi was left 30 minutes ago, joining it gives
            // false and "wifi_yes" plays; after 65 minutes it gives true.
            return (currentTime - lastCheckTime) >= TimeUnit.HOURS.toMillis(1)
                    && isSameHomeSsid(ssid);
        }

        private boolean isSameHomeSsid(String ssid) {
            String homeSSID = null;
            try {
                // A failed read is only printed, and homeSSID stays null. Objects.equals compares
                // the values without throwing on null.
                homeSSID = preferences.getString("home_wifi_ssid", "").get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Objects.equals(ssid, homeSSID);
        }

        private String getWifiSsid(Context context) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = null;
            if (wm != null) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                ssid = wifiInfo.getSSID();
            }

            if (ssid != null) {
                // Removes one pair of surrounding double quotes, which Android adds around UTF-8
                // SSIDs. For example "\"Home\"" becomes Home, and a value without quotes is left
                // as it is.
                ssid = ssid.replaceFirst("^\"(.*?)\"$", "$1");
            }
            return ssid;
        }

        private int getNetworkType(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return TYPE_NONE;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // This requires a connected network, while register only asks whether one is
            // available.
            if (networkInfo != null && networkInfo.isConnected()) {
                String type = networkInfo.getTypeName();
                // Names are compared ignoring case. Any other network type, such as Ethernet,
                // counts as TYPE_NONE.
                if (type.equalsIgnoreCase("WIFI")) {
                    return TYPE_WIFI;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    return TYPE_MOBILE;
                }
            }
            return TYPE_NONE;
        }

        class NetworkCheckTask implements Runnable {

            @Override
            public void run() {
                // With no context the task returns early and the last state is not updated either.
                if (contextRef.get() != null) {
                    Context context = contextRef.get();
                    // On the first known state, a clip plays for whatever the current state is,
                    // including no network.
                    if (lastNetworkType == -1) {
                        if (currentNetworkType == TYPE_WIFI) {
                            if (isWifiCheckDue(currentSsid)) {
                                // This clip's silence depends only on the go-home voice setting,
                                // not on isSilent.
                                boolean silence = !servantStatusMaster.isGoHomeVoiceEnabled();
                                ServantSoundPlayer.play(context,"go_home", SoundPlayer.StreamType.STREAM_MUSIC.getType(),silence);
                            } else {
                                ServantSoundPlayer.play(context, "wifi_yes", SoundPlayer.StreamType.STREAM_MUSIC.getType(), servantStatusMaster.isSilent());
                            }
                        } else if (currentNetworkType == TYPE_MOBILE) {
                            ServantSoundPlayer.play(context, "network_yes", SoundPlayer.StreamType.STREAM_MUSIC.getType(),servantStatusMaster.isSilent());
                        } else {
                            ServantSoundPlayer.play(context, "network_no", SoundPlayer.StreamType.STREAM_MUSIC.getType(),servantStatusMaster.isSilent());
                        }
                    } else if (lastNetworkType == TYPE_MOBILE) {
                        if (currentNetworkType == TYPE_WIFI) {
                            Log.i(TAG, "currentType == NETWORKTYPE_WIFI");
                            if (isWifiCheckDue(currentSsid)) {
                                boolean silence= !servantStatusMaster.isGoHomeVoiceEnabled();
                                ServantSoundPlayer.play(context, "go_home", SoundPlayer.StreamType.STREAM_MUSIC.getType(), silence);
                            } else {
                                ServantSoundPlayer.play(context, "wifi_yes", SoundPlayer.StreamType.STREAM_MUSIC.getType(), servantStatusMaster.isSilent());
                            }
                        } else if (currentNetworkType == TYPE_NONE) {
                            ServantSoundPlayer.play(context, "network_no", SoundPlayer.StreamType.STREAM_MUSIC.getType(),servantStatusMaster.isSilent());
                        }
                    } else if (lastNetworkType == TYPE_WIFI) {
                        if (currentNetworkType == TYPE_NONE) {
                            ServantSoundPlayer.play(context,"wifi_no", SoundPlayer.StreamType.STREAM_MUSIC.getType(),servantStatusMaster.isSilent());
                        } else if (currentNetworkType == TYPE_MOBILE) {
                            ServantSoundPlayer.play(context, "network_yes", SoundPlayer.StreamType.STREAM_MUSIC.getType(),servantStatusMaster.isSilent());
                        }

                        // Leaving the home Wi-Fi stores the current time, which starts the
                        // one-hour wait before "go_home" can play again.
                        if (currentNetworkType != TYPE_WIFI
                                && isSameHomeSsid(lastSsid)) {
                            try {
                                lastWifiTimePref.asConsumer().accept(Calendar.getInstance().getTimeInMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Updated after the clip is chosen, so the next broadcast is compared against
                    // this state.
                    lastNetworkType = currentNetworkType;
                    lastSsid = currentSsid;
                }
            }
        }
}
