package phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * Follows the phone's call state between [start] and [stop]: [inCall] is true while the phone
 * rings or a call is up.
 */
class PhoneState(private val context: Context) {

    @Volatile
    var inCall = false
        private set

    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: return
            inCall = state != TelephonyManager.EXTRA_STATE_IDLE
        }
    }

    fun start() {
        if (registered) return
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
        registered = true
    }

    fun stop() {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
        inCall = false
    }
}
