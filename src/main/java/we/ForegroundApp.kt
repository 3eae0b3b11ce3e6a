package we

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import environment.PersonaEnvironment

/**
 * The apps used in the last minute, read from the usage stats (empty without the usage access
 * permission).
 */
object ForegroundApp {

    private const val WINDOW_MS = 60_000L

    fun current(): List<UsageStats> {
        val manager = PersonaEnvironment.appContext
            .getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return emptyList()
        val now = System.currentTimeMillis()
        return runCatching {
            manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - WINDOW_MS, now)
        }.getOrNull().orEmpty()
    }
}
