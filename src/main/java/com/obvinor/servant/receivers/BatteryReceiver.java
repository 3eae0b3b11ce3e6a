/*
 * Requests battery voice orders from ServantVoicePlayer in response to battery-changed and
 * power-connected broadcasts, unless ServantSettings reports receivers disabled. Callers register
 * and unregister the receiver on a Context. The same instance remembers the last plugged state
 * between broadcasts, so charge-level alerts fire only on the broadcast where the device becomes
 * unplugged. On a power-connected broadcast it requests the "charging" order, and every order
 * carries the battery-alert setting as its enable flag.
 */
package com.obvinor.servant.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.obvinor.mimikkoui.servant_library.enums.StreamType;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.utils.ServantSettings;

import def.LogWrapper;

public class BatteryReceiver extends BroadcastReceiver {
    public static final String TAG = "BatteryReceiver";
    /**
     * Last EXTRA_PLUGGED value seen. It starts at 0 (unplugged), so a device that is already
     * unplugged gives no alert on the first battery broadcast.
     */
    private int lastPluggedStatus  = 0;
    /**
     * Record whether the charged or low-power order was requested on the latest unplug transition.
     */
    private boolean chargedNotified = false;
    private boolean lowPowerNotified = false;
    ServantSettings settings;
    public BatteryReceiver(){
        settings  = ServantSettings.getInstance();
    }
    public void register(Context context){
         context.registerReceiver(this,getFilter());
    }

    public void unregister(Context context){
        context.unregisterReceiver(this);

    }

    private IntentFilter getFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(settings.isReceiverDisabled()){
            return;
        }
        final String action = intent.getAction();
        if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
            LogWrapper.d(TAG, "BatteryChangedReceiver BATTERY_CHANGED_ACTION---");
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int pluged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Fraction of full charge. For example, level 85 on scale 100 gives 0.85.
            float levelRate = level*1.0f/scale;
            LogWrapper.d(TAG, "onReceive voltage = " + voltage + " health = " + health + " level = " + level + " scale = " + scale
                    + " pluged = " + pluged + ", last plugedStatus=" +lastPluggedStatus);

            // Fires only when the plug value changes to 0 or below, for example from 2 to 0.
            // Repeated unplugged broadcasts are skipped because lastPluggedStatus already equals
            // pluged.
            if (pluged < 1 && lastPluggedStatus != pluged) {
                // The two thresholds are checked independently: 0.8 or more requests "charged",
                // and 0.2 or less requests "lowpower".
                if(levelRate>=0.8f){
                    ServantVoicePlayer.doOrder(context, "charged", StreamType.STREAM_MUSIC.getType(),settings.isBatteryAlertEnabled());
                    chargedNotified = true;
                }else {
                    chargedNotified = false;
                }
                if(levelRate<=0.2f){
                    ServantVoicePlayer.doOrder(context, "lowpower", StreamType.STREAM_MUSIC.getType(),settings.isBatteryAlertEnabled());
                    lowPowerNotified = true;
                }else {
                    lowPowerNotified = false;
                }

            }
            // Updated on every battery broadcast, plugged or not, so the next transition to
            // unplugged is detected.
            lastPluggedStatus = pluged;

        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            ServantVoicePlayer.doOrder(context, "charging", StreamType.STREAM_MUSIC.getType(),settings.isBatteryAlertEnabled());
    }}

}
