package schedule

import android.util.Log

/**
 * 后台任务的登记处：首页在恢复时登记重试任务（1），在“检查更新”时登记更新任务（4）。
 * 同类任务只保留最近一次的登记时间。
 */
class Scheduler private constructor() {

    private val pending = LinkedHashMap<Int, Long>()

    @Synchronized
    fun schedule(kind: Int) {
        pending[kind] = System.currentTimeMillis()
        Log.d(TAG, "scheduled task $kind")
    }

    @Synchronized
    fun pendingKinds(): Set<Int> = pending.keys.toSet()

    companion object {
        private const val TAG = "Scheduler"

        val instance: Scheduler by lazy { Scheduler() }
    }
}
