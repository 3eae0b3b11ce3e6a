package com.obvinor.app.lib.stage.server.runtime

import com.obvinor.app.lib.stage.server.unit.Actor
import support.actorCodesOf
import java.util.concurrent.ConcurrentHashMap

class UnitAiCache(
    private val actor: Actor,
    private var unitCode: String,
    private var actorCode: String,
) : ConcurrentMapHolder {
    private val runtimes = ConcurrentHashMap<String, ActorGraphRuntime>()

    override fun getRegistry(): ConcurrentHashMap<String, *> = runtimes

    /**
     * Builds runtimes only for codes not yet cached; missing bundles and bundles without modules
     * are skipped.
     */
    suspend fun loadRuntimes() {
        val codes = actorCodesOf(unitCode).filterNot { it in runtimes }
        codes.mapNotNull { code -> actor.bundle(code)?.let { code to it } }
            .filter { it.second.modulesCount > 0 }
            .forEach { (code, bundle) ->
                runtimes[code] = ActorGraphRuntime(actorCode, actor, bundle).also { it.load() }
            }
        // Afterwards only the runtime keyed by unitCode stays; every other entry is dropped, even
        // ones just built.
        runtimes.keys.filterNot { it == unitCode }.forEach { runtimes.remove(it) }
    }

    /**
     * Closes every runtime before emptying the map.
     */
    override fun close() {
        runtimes.values.forEach(ActorGraphRuntime::close)
        runtimes.clear()
    }
}
