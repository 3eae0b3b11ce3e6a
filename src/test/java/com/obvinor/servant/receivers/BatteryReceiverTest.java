package com.obvinor.servant.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.beans.ServantOrderSrc;
import com.obvinor.servant.utils.ServantSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery receiver orders the servant's voice lines: "charging" when power is connected,
 * "charged" or "lowpower" when the charger is pulled, and nothing while the servant is off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BatteryReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        App.init(app);
    }

    private List<ServantOrderSrc> orders() {
        List<ServantOrderSrc> orders = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ServantVoicePlayer.ACTION_ORDER.equals(intent.getAction())) {
                orders.add(intent.getParcelableExtra(ServantVoicePlayer.EXTRA_ORDER_SRC));
            }
        }
        return orders;
    }

    private static Intent unplugged(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    @Test
    public void powerConnectedBroadcastOrdersCharging() {
        new BatteryReceiver().register(app);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        List<ServantOrderSrc> orders = orders();
        assertEquals(1, orders.size());
        assertEquals("charging", orders.get(0).getActionName());
        assertTrue(orders.get(0).isNeedPlaySound());
    }

    @Test
    public void unpluggingVoicesChargedOrLowPowerOnlyAtTheEnds() {
        BatteryReceiver receiver = new BatteryReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        receiver.onReceive(app, unplugged(85));
        receiver.onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        receiver.onReceive(app, unplugged(50));
        receiver.onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        receiver.onReceive(app, unplugged(15));
        // a repeated unplugged broadcast is no change
        receiver.onReceive(app, unplugged(14));

        List<ServantOrderSrc> orders = orders();
        assertEquals(2, orders.size());
        assertEquals("charged", orders.get(0).getActionName());
        assertEquals("lowpower", orders.get(1).getActionName());
    }

    @Test
    public void mutedServantMovesWithoutSoundAndDisabledServantStaysQuiet() {
        ServantSettings.getInstance().setMute(true);
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertFalse(orders().get(0).isNeedPlaySound());

        ServantVoicePlayer.getPreferences(app).edit().putBoolean(ServantSettings.KEY_ENABLE, false).apply();
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(1, orders().size());
    }
}
