package app.util2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Registers a receiver with its export flags where the platform takes them (API 33 and later).
 */
object ReceiverRegistrar {
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, flags)
        } else {
            context.registerReceiver(receiver, filter)
        }
}
