package wakelock

import android.content.Context
import com.obvinor.mimikkoui.common.utils.ScreenHelper

/**
 * Wakes the screen and keeps it bright, through the app's screen helper.
 */
class ScreenWakeLock(private val context: Context) : WakeLock {
    override fun acquire() = ScreenHelper.acquire(context)

    override fun release() = ScreenHelper.release()
}
