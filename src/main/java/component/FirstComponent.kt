package component

import android.content.Context
import android.content.Intent
import com.obvinor.lib.cyborg.Cyborg

/**
 * The clock and screen part of the cyborg: stores the local time on each minute's tick, and turns
 * the screen going off and the user coming back into the sleep and wake-up events.
 */
class FirstComponent : SystemEventComponent(
    Intent.ACTION_TIME_TICK,
    Intent.ACTION_TIME_CHANGED,
    Intent.ACTION_TIMEZONE_CHANGED,
    Intent.ACTION_SCREEN_OFF,
    Intent.ACTION_USER_PRESENT
) {

    override fun start(context: Context) {
        Cyborg.Store.localTimeTick = System.currentTimeMillis()
        super.start(context)
    }

    override fun onEvent(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> post(Cyborg.EventNames.SLEEP)
            Intent.ACTION_USER_PRESENT -> post(Cyborg.EventNames.WAKE_UP)
            else -> Cyborg.Store.localTimeTick = System.currentTimeMillis()
        }
    }
}
