package schedule

import android.util.Log
import coroutines.CoroutineDispatchers
import coroutines.CoroutineLaunchers
import upgrade.UpgradeChecker

/**
 * 后台任务的登记处：首页在恢复时登记重试任务（1），在“检查更新”时登记更新任务（4）。
 * 同类任务只保留最近一次的登记时间；更新任务登记时即检查更新，结果见 [UpgradeChecker.upgradeState]。
 */
class Scheduler private constructor() {

    private val pending = LinkedHashMap<Int, Long>()

    @Synchronized
    fun schedule(kind: Int) {
        pending[kind] = System.currentTimeMillis()
        Log.d(TAG, "scheduled task $kind")
        if (kind == 4) CoroutineLaunchers.launch(CoroutineDispatchers.scope) {
            UpgradeChecker.checkUpgrade(UpgradeChecker.SOURCE_MANUAL)
        }
    }

    @Synchronized
    fun pendingKinds(): Set<Int> = pending.keys.toSet()

    companion object {
        private const val TAG = "Scheduler"

        val instance: Scheduler by lazy { Scheduler() }
    }
}
