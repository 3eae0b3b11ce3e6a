/*
 * Listens for battery-change and power-connected broadcasts and saves notification flags through
 * NotifyHelper.saveFlag. It saves 'charging' when power connects, and 'charged' or 'lowpower' when
 * the level reaches 80% or 20% while unplugged. Processing happens only when the activity resolver
 * supports the context, the servant is enabled, and neither seal preference is set. Three fields
 * carry state from one broadcast to the next, so a flag is saved once per threshold crossing
 * instead of on every update.
 */
package com.obvinor.mimikkoui.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.obvinor.mimikkoui.av.ActivityResolver;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.notify.NotifyHelper;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * The plugged extra from the previous battery broadcast. It starts at 0, the unplugged value,
     * so a first unplugged broadcast is treated as "no change".
     */
    private int lastPlugged = 0;
    /**
     * Latches that stop 'charged' and 'lowpower' from being saved again while the level stays past
     * the threshold.
     */
    private boolean isCharged = false;
    private boolean isLowPower = false;

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);

        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ActivityResolver.isSupported(context)) return;
        if (!PreferenceUtils.getBoolean("servant_enable", true)) return;
        if (PreferenceUtils.getBoolean("servant_seal", false)) return;
        if (PreferenceUtils.getBoolean("servant_seal_system", false)) return;

        String action = intent.getAction();
        // Health and status are only logged. The flag logic depends only on level, scale and
        // plugged.
        if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
            System.out.println("BatteryChangedReceiver BATTERY_CHANGED_ACTION---");
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    System.out.println("BATTERY_HEALTH_COLD");
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    System.out.println("BATTERY_HEALTH_DEAD ");
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    System.out.println("BATTERY_HEALTH_GOOD");
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    System.out.println("BATTERY_HEALTH_OVERHEAT");
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    System.out.println("BATTERY_HEALTH_UNKNOWN");
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    System.out.println("BATTERY_HEALTH_UNSPECIFIED_FAILURE");
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    System.out.println("BATTERY_HEALTH_COLD");
                    break;
            }
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // For example, level 45 with scale 100 gives 0.45. If both extras are missing, -1 / -1
            // gives 1.0.
            float percent = 1f * level / scale;

            // Values below 1 cover the unplugged value 0 and a missing extra (-1). While plugged
            // in, no flag is saved and the latches keep their values.
            if (plugged < 1) {
                // Right after the plug state changes, a level already past a threshold saves its
                // flag whatever the latch says. For example, unplugging at 85% saves 'charged'.
                if (lastPlugged != plugged) {
                    if (percent >= 0.8f) {
                        isCharged = true;
                        NotifyHelper.saveFlag(context, "charged", true);
                    } else {
                        isCharged = false;
                    }

                    if (percent <= 0.2f) {
                        isLowPower = true;
                        NotifyHelper.saveFlag(context, "lowpower", true);
                    } else {
                        isLowPower = false;
                    }
                } else {
                    // While the plug state stays the same, a flag is saved only when the level
                    // moves into its range. For example, 21% to 20% saves 'lowpower', 19% saves
                    // nothing, and a rise to 25% re-arms the latch.
                    if (percent >= 0.8f) {
                        if (!isCharged) {
                            NotifyHelper.saveFlag(context, "charged", true);
                            isCharged = true;
                        }
                    } else {
                        isCharged = false;
                    }

                    if (percent <= 0.2f) {
                        if (!isLowPower) {
                            NotifyHelper.saveFlag(context, "lowpower", true);
                            isLowPower = true;
                        }
                    } else {
                        isLowPower = false;
                    }
                }
            }

            // Recorded on every battery broadcast, plugged or not, so that the first unplugged
            // broadcast after charging takes the change branch above.
            lastPlugged = plugged;

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    System.out.println("BATTERY_STATUS_CHARGING ");
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    System.out.println("BATTERY_STATUS_DISCHARGING  ");
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    System.out.println("BATTERY_STATUS_FULL ");
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    System.out.println("BATTERY_STATUS_NOT_CHARGING ");
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    System.out.println("BATTERY_STATUS_UNKNOWN ");
                    break;
            }
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            System.out.println("voltage = " + voltage + " technology = " + technology + " temperature = " + temperature + " level = " + level + " scale = " + scale);
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            NotifyHelper.saveFlag(context, "charging", true);
        }
    }


    public void register(Context context) {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state to onReceive straight away.
        context.registerReceiver(this, getFilter());
    }

    public void unregister(Context context) {
        // unregisterReceiver throws IllegalArgumentException if this instance is not registered.
        context.unregisterReceiver(this);
    }
}
