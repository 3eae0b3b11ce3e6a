package ic

import com.obvinor.lib.cyborg.entity.Reaction

/**
 * A part of the cyborg that follows the host's pause/resume and receives the reactions sent to it.
 */
interface CyborgComponent {
    fun onReaction(reaction: Reaction)

    fun onPause()

    fun onResume()
}
