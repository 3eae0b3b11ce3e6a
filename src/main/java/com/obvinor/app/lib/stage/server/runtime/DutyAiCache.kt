/*
 * Keeps one loaded ActorGraphRuntime per bundle code named by a Duty's model, ai, show and style
 * fields. loadRuntimes builds runtimes only for uncached codes whose bundle exists and has
 * modules, then removes entries whose codes are no longer among those fields. close closes every
 * runtime and empties the map.
 */
package com.obvinor.app.lib.stage.server.runtime

import com.obvinor.app.lib.stage.api.Duty
import com.obvinor.app.lib.stage.server.unit.Actor
import model.ModelType
import java.util.concurrent.ConcurrentHashMap

class DutyAiCache(
    private val actor: Actor,
    private var duty: Duty,
) : ConcurrentMapHolder {
    private val runtimes = ConcurrentHashMap<String, ActorGraphRuntime>()

    override fun getRegistry(): ConcurrentHashMap<String, *> = runtimes

    suspend fun loadRuntimes() {
        val duty = this.duty
        val dutyCodes = listOf(duty.model, duty.ai, duty.show, duty.style)
        val codes = dutyCodes.filterNot { it in runtimes }
        codes.mapNotNull { code -> if (code != null) actor.bundle(code)?.let { code to it } else null }
            .filter { it.second.modulesCount > 0 }
            .forEach { (code, bundle) ->
                val master = when (bundle.meta.type) {
                    ModelType.PERCEPTION -> duty.show
                    ModelType.SCHEDULING -> duty.style
                    else -> duty.character
                }.takeUnless { it.isNullOrBlank() }
                    ?: duty.let { if (!it.style.isNullOrBlank()) it.style else if (!it.show.isNullOrBlank()) it.show else it.character }!!
                runtimes[code] = ActorGraphRuntime(master, actor, bundle).also { it.load() }
            }
        runtimes.keys.filterNot { it in dutyCodes }.forEach { runtimes.remove(it) }
    }

    override fun close() {
        runtimes.values.forEach(ActorGraphRuntime::close)
        runtimes.clear()
    }
}
