package com.obvinor.mimikkoui.launcher.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherReceiversTest {
    private Application app;
    private SharedPreferences flags;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        flags = app.getSharedPreferences("notify_flags", Context.MODE_PRIVATE);
    }

    /** The user picks this app's launcher as the HOME screen. */
    @SuppressWarnings("deprecation")
    private void beDefaultLauncher() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName(app, "com.obvinor.mimikkoui.launcher.Launcher"));
    }

    private void sendBattery(int level, int plugged) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryBroadcastsRaiseChargedLowPowerAndChargingOnce() {
        beDefaultLauncher();
        new BatteryReceiver().register(app);

        sendBattery(90, 0);
        assertTrue(flags.getBoolean("charged", false));

        // Low power is raised when the level first crosses 20%, not again at the same level.
        sendBattery(15, 0);
        assertTrue(flags.getBoolean("lowpower", false));
        flags.edit().clear().commit();
        sendBattery(14, 0);
        assertFalse(flags.getBoolean("lowpower", false));

        // While plugged in no level flag is saved; connecting power raises "charging".
        sendBattery(95, 2);
        assertFalse(flags.getBoolean("charged", false));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flags.getBoolean("charging", false));
    }

    @Test
    public void batteryIsIgnoredWhenNotHomeOrServantSealed() {
        BatteryReceiver receiver = new BatteryReceiver();
        receiver.register(app);
        sendBattery(90, 0);
        assertEquals(0, flags.getAll().size());

        beDefaultLauncher();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("servant_seal", true).commit();
        sendBattery(10, 0);
        assertEquals(0, flags.getAll().size());
    }

    private void setActiveNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void networkChangesAreDebouncedIntoOneFlag() {
        beDefaultLauncher();
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        new NetworkReciever(app).register(app);

        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(flags.getBoolean("wifi_yes", false));

        // Losing Wi-Fi and getting it back within the delay gives no flag at all.
        flags.edit().clear().commit();
        setActiveNetwork(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, flags.getAll().size());

        // Wi-Fi to mobile raises "wifi_no".
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(flags.getBoolean("wifi_no", false));
    }
}
