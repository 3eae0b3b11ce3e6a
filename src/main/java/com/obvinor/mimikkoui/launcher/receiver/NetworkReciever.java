/*
 * Watches connectivity broadcasts and saves a network notification flag when the connection type
 * changes. Each broadcast records the current type as 0 for Wi-Fi, 1 for mobile or -1 for none,
 * then reposts a 500 ms delayed runnable on the main looper. A burst of broadcasts therefore ends
 * in one comparison against lastNetwork. register seeds lastNetwork from the active network, so
 * the first change is judged against the real starting state.
 */
package com.obvinor.mimikkoui.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.obvinor.mimikkoui.av.ActivityResolver;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.notify.NotifyHelper;

import java.lang.ref.WeakReference;

public class NetworkReciever extends BroadcastReceiver {
    /**
     * Uses the same codes as getNetworkType: 0 for Wi-Fi, 1 for mobile, -1 for none or another
     * type.
     */
    private int currentNetwork;
    private int lastNetwork = -1;
    /**
     * Held weakly so the receiver does not keep the context alive; the runnable does nothing once
     * the context is gone.
     */
    private final WeakReference<Context> contextRef;
    private Handler handler;
    private Runnable networkRunnable = new Runnable() {
        @Override
        public void run() {
            if (contextRef.get() == null) return;
            Context context = contextRef.get();
            // From -1, any result saves a flag, including 'network_no' again when the network is
            // still absent.
            if (lastNetwork == -1) {
                if (currentNetwork == 0) {
                    NotifyHelper.saveFlag(context, "wifi_yes", true);
                } else if (currentNetwork == 1) {
                    NotifyHelper.saveFlag(context, "network_yes", true);
                } else {
                    NotifyHelper.saveFlag(context, "network_no", true);
                }
            } else if (lastNetwork == 1) {
                if (currentNetwork == 0) {
                    NotifyHelper.saveFlag(context, "wifi_yes", true);
                } else if (currentNetwork == -1) {
                    NotifyHelper.saveFlag(context, "network_no", true);
                }
            } else if (lastNetwork == 0) {
                if (currentNetwork == -1) {
                    NotifyHelper.saveFlag(context, "network_no", true);
                } else if (currentNetwork == 1) {
                    NotifyHelper.saveFlag(context, "wifi_no", true);
                }
            }

            // Updated only after the comparison, so the next run compares against this result.
            lastNetwork = currentNetwork;
        }
    };

    public NetworkReciever(Context context) {
        super();
        // Built on the main looper, so the debounced runnable always runs on the main thread.
        handler = new Handler(context.getMainLooper());
        contextRef = new WeakReference<>(context);
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        return filter;
    }

    private int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return netType;
        final NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is present but not connected counts as none. So does any type other than
        // WIFI or MOBILE, since netType stays -1.
        if (info == null || !info.isConnected()) return netType;

        String networkType = info.getTypeName();
        if (networkType.equalsIgnoreCase("WIFI")) {
            netType = 0;
        } else if (networkType.equalsIgnoreCase("MOBILE")) {
            netType = 1;
        }
        return netType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ActivityResolver.isSupported(context)) return;
        if (!PreferenceUtils.getBoolean("servant_enable", true)) return;
        if (PreferenceUtils.getBoolean("servant_seal", false)) return;
        if (PreferenceUtils.getBoolean("servant_seal_system", false)) return;

        currentNetwork = getNetworkType(context);
        // Removing the pending run first debounces the broadcasts. For example, broadcasts at 0 ms
        // and 200 ms lead to a single run at 700 ms that uses the latest type.
        handler.removeCallbacks(networkRunnable);
        handler.postDelayed(networkRunnable, 500);
    }

    public void register(Context context) {
        context.registerReceiver(this, getFilter());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The seed checks isAvailable, while later readings check isConnected. Types other than
        // mobile or Wi-Fi leave lastNetwork at its current value.
        if (info == null || !info.isAvailable()) return;
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            lastNetwork = 1;
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            lastNetwork = 0;
        }

    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
