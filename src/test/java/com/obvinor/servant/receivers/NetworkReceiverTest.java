package com.obvinor.servant.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.beans.ServantOrderSrc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The network receiver voices the change between the last and the current network, once the
 * broadcasts settle: joining the saved home Wi-Fi says "go_home", but not again within an hour
 * of leaving it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NetworkReceiverTest {

    private Application app;
    private NetworkReceiver receiver;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        App.init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home_wifi_ssid", "Home").commit();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Home");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        setWifi(false);
        receiver = new NetworkReceiver(app);
        receiver.register(app);
    }

    private void setWifi(boolean connected) {
        NetworkInfo info = null;
        if (connected) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                    true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private void change(boolean wifi) {
        setWifi(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private List<String> orders() {
        List<String> orders = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ServantVoicePlayer.ACTION_ORDER.equals(intent.getAction())) {
                orders.add(((ServantOrderSrc) intent.getParcelableExtra(ServantVoicePlayer.EXTRA_ORDER_SRC)).getActionName());
            }
        }
        return orders;
    }

    @Test
    public void homeWifiGreetsOnceAnHour() {
        change(true);
        change(false);
        change(true);
        assertEquals(List.of("go_home", "wifi_no", "wifi_yes"), orders());
    }
}
