package state

import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction

/**
 * Whether the persona sleeps: its last reaction was falling asleep.
 */
object SleepState {
    fun isSleeping(): Boolean = Cyborg.reactionLiveData.value?.type == Reaction.TYPE_SLEEP
}
