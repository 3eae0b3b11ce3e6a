package ze

import android.os.SystemClock
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.persona.IPersona
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.AiboRepository
import util.Logger
import we.PersonaService

/**
 * The persona's reactions from its installed bundles: each command picks one action of the
 * named group at random and has the persona perform it.
 */
class PersonaSource(private val persona: IPersona) : PersonaService {

    override fun onCommand(type: Int, args: Array<String>) {
        val group = args.firstOrNull() ?: return
        persona.launch(Dispatchers.IO) {
            val action = runCatching { AiboRepository.randomAction(persona.name, group) }
                .onFailure { Logger.error(it, "PersonaSource $group") }
                .getOrNull() ?: return@launch
            persona.performAction(action, type) {}
        }
    }

    override fun sendShout(area: String) {
        onCommand(Reaction.TYPE_TOUCH, arrayOf(area))
    }

    /**
     * A pause is recorded; on resume, an absence of at least [GREET_AFTER_MS] (or a forced init)
     * is greeted once, and the time of the greeting counts as the last pause from then on.
     */
    override fun initPersona(force: Boolean, paused: Boolean) {
        val now = System.currentTimeMillis()
        if (paused) {
            PersonaPref.lastPauseTime = now
            PersonaPref.lastPauseRealTime = SystemClock.elapsedRealtime()
            return
        }
        if (force || now - PersonaPref.lastPauseTime >= GREET_AFTER_MS) {
            PersonaPref.lastPauseTime = now
            onCommand(Reaction.TYPE_SYSTEM, arrayOf(Cyborg.EventNames.CALLED_UP))
        }
    }

    override fun refresh() {
        onCommand(Reaction.TYPE_IDLE, arrayOf(GROUP_IDLE))
    }

    override fun clear() {
        persona.link.dispatch(Event(EVENT_CLEAR))
    }

    companion object {
        const val GROUP_IDLE = "idle"
        const val EVENT_CLEAR = "clear"
        const val GREET_AFTER_MS = 30 * 60_000L
    }
}
