package component

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.obvinor.lib.cyborg.Cyborg

/**
 * The power part of the cyborg: reports the charger plugged in, the battery full and the battery low.
 */
class ThirdComponent : SystemEventComponent(
    Intent.ACTION_POWER_CONNECTED,
    Intent.ACTION_BATTERY_LOW,
    Intent.ACTION_BATTERY_CHANGED
) {

    private var charged = false

    override fun onEvent(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED -> post(Cyborg.EventNames.CHARGING)
            Intent.ACTION_BATTERY_LOW -> post(Cyborg.EventNames.LOW_POWER)
            Intent.ACTION_BATTERY_CHANGED -> {
                val full = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_FULL
                // Reported once each time the battery becomes full.
                if (full && !charged) post(Cyborg.EventNames.CHARGED)
                charged = full
            }
        }
    }
}
