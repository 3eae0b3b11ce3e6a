package resume

import com.obvinor.lib.cyborg.Cyborg

/**
 * What the desktop host does when it comes back into view: the persona's clock is brought up to
 * the present, so the observers of the local time tick act on the time that passed while hidden.
 */
object ResumeHandler {
    fun refresh() {
        Cyborg.Store.localTimeTick = System.currentTimeMillis()
    }
}
