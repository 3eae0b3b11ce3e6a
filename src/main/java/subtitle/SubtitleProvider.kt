package subtitle

import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import yc.Subtitle

/**
 * Shows what a persona says: the host's subtitle board, with the layer it draws into the renderer.
 */
interface SubtitleProvider {
    /** The line shown now, null when the board is empty. */
    val subtitle: Subtitle?

    val renderer: IBusRenderer.Layer?

    /** The text the board shows for a reaction, null when it shows none. */
    fun describe(reaction: Reaction): CharSequence?

    fun start()

    fun release()
}
