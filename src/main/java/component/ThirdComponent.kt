package component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction

/**
 * The power part of the cyborg: reports the charger plugged in, the battery full and the battery low.
 */
class ThirdComponent {

    private var charged = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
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

    fun start(context: Context) {
        context.registerReceiver(receiver, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_BATTERY_CHANGED)
        })
    }

    fun stop(context: Context) {
        runCatching { context.unregisterReceiver(receiver) }
    }

    private fun post(event: String) {
        Cyborg.reactionLiveData.postValue(Reaction(event, type = Reaction.TYPE_SYSTEM))
    }
}
