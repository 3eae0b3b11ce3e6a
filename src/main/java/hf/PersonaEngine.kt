package hf

import android.app.usage.UsageStats
import android.os.Handler
import android.os.Looper
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.persona.impl.PreloadBundlesCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.Logger
import we.PersonaService

/** The package of the app used last, null when none is known. */
fun List<UsageStats>.topPackage(): String? = maxByOrNull { it.lastTimeUsed }?.packageName

/**
 * Runs the bundle preload before the persona is first loaded; a failed preload is logged and the
 * persona loads all the same.
 */
internal object PersonaPreloader {
    suspend fun preload(scope: CoroutineScope, task: PreloadBundlesCoroutine, then: suspend () -> Unit) {
        withContext(scope.coroutineContext + Dispatchers.IO) {
            runCatching { task.run() }.onFailure { Logger.error(it, "Persona preload") }
        }
        then()
    }
}

/**
 * Commands already put into their action-group form, so each is mapped once per persona.
 */
object ReactionCache {
    private val groups = HashMap<String, String>()

    @Synchronized
    fun getOrPut(command: String, map: (String) -> String): String = groups.getOrPut(command) { map(command) }

    @Synchronized
    fun clear() = groups.clear()
}

/**
 * The persona's idle talk: while started, it asks the source for a new reaction every
 * [IDLE_INTERVAL_MS]. Reactions run only while the cyborg library is enabled.
 */
class ReactionManager(private val service: PersonaService) {

    private val handler = Handler(Looper.getMainLooper())

    var started = false
        private set

    private val idle = object : Runnable {
        override fun run() {
            service.refresh()
            handler.postDelayed(this, IDLE_INTERVAL_MS)
        }
    }

    fun isEnabled(): Boolean = Cyborg.isEnabled()

    fun init() {
        if (started || !isEnabled()) return
        started = true
        handler.postDelayed(idle, IDLE_INTERVAL_MS)
    }

    fun releaseIfNeeded() {
        if (started) release()
    }

    fun release() {
        handler.removeCallbacks(idle)
        started = false
    }

    companion object {
        const val IDLE_INTERVAL_MS = 60_000L
    }
}
