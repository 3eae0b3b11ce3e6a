package tracking

import android.util.Log

/**
 * 统计埋点。统计服务不在本程序内：事件只写入日志。
 */
object Tracker {
    private const val TAG = "Tracker"

    var lastEventTime = 0L
        private set

    fun track(event: String = "logout") {
        lastEventTime = System.currentTimeMillis()
        Log.i(TAG, "event $event")
    }
}
