/*
 * Keeps one loaded ActorGraphRuntime per actor code belonging to a unit, all built with the same
 * actorCode as master. loadRuntimes adds runtimes only for uncached codes whose bundle exists and
 * has at least one module, so runtimes already present are kept as they are. It then closes and
 * drops entries for codes that left the unit, and close shuts down every runtime and empties the
 * map.
 */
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

    suspend fun loadRuntimes() {
        val allCodes = actorCodesOf(unitCode)
        val codes = allCodes.filterNot { it in runtimes }
        codes.mapNotNull { code -> actor.bundle(code)?.let { code to it } }
            .filter { it.second.modulesCount > 0 }
            .forEach { (code, bundle) ->
                runtimes[code] = ActorGraphRuntime(actorCode, actor, bundle).also { it.load() }
            }
        // Afterwards entries whose codes are no longer among the unit's actor codes are closed
        // and dropped.
        runtimes.keys.filterNot { it in allCodes }.forEach { runtimes.remove(it)?.close() }
    }

    override fun close() {
        runtimes.values.forEach(ActorGraphRuntime::close)
        runtimes.clear()
    }
}
