package component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction

/**
 * The clock and screen part of the cyborg: stores the local time on each minute's tick, and turns
 * the screen going off and the user coming back into the sleep and wake-up events.
 */
class FirstComponent {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED ->
                    Cyborg.Store.localTimeTick = System.currentTimeMillis()
                Intent.ACTION_SCREEN_OFF -> post(Cyborg.EventNames.SLEEP)
                Intent.ACTION_USER_PRESENT -> post(Cyborg.EventNames.WAKE_UP)
            }
        }
    }

    fun start(context: Context) {
        Cyborg.Store.localTimeTick = System.currentTimeMillis()
        context.registerReceiver(receiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        })
    }

    fun stop(context: Context) {
        runCatching { context.unregisterReceiver(receiver) }
    }

    private fun post(event: String) {
        Cyborg.reactionLiveData.postValue(Reaction(event, type = Reaction.TYPE_SYSTEM))
    }
}
