package subtitlehost

import android.content.Context
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import subtitle.SubtitleProvider
import yc.Subtitle

/**
 * The host's subtitle board: the line shown is the text of the last reaction described, in its
 * reaction group. The board draws no layer of its own into the renderer.
 */
class SubtitleHost(private val context: Context) : SubtitleProvider {

    private var started = false

    override var subtitle: Subtitle? = null
        private set

    override val renderer: IBusRenderer.Layer? = null

    override fun describe(reaction: Reaction): CharSequence? {
        val text = reaction.doc?.takeIf { it.isNotBlank() } ?: return null
        if (started) subtitle = Subtitle(text, reaction.group)
        return text
    }

    override fun start() {
        started = true
    }

    override fun release() {
        started = false
        subtitle = null
    }
}
