package component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction

/**
 * A part of the cyborg that listens, from [start] to [stop], to the system broadcasts [actions]
 * and turns them into system reactions.
 */
abstract class SystemEventComponent(private vararg val actions: String) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onEvent(context, intent)
        }
    }

    open fun start(context: Context) {
        context.registerReceiver(receiver, IntentFilter().apply { actions.forEach(::addAction) })
    }

    fun stop(context: Context) {
        runCatching { context.unregisterReceiver(receiver) }
    }

    protected abstract fun onEvent(context: Context, intent: Intent)

    protected fun post(event: String) {
        Cyborg.reactionLiveData.postValue(Reaction(event, type = Reaction.TYPE_SYSTEM))
    }
}
