package core

import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import cyborg.Link
import cyborg.Soul
import java.io.InputStream
import yc.Subtitle

/**
 * A persona as its host drives it: what it shows and says, the switches of persona, skin and
 * action pack, and the host's lifecycle.
 */
interface PersonaComponent : Soul {

    val link: Link

    /** The persona's name as stored, else [fallbackName]. */
    val name: String

    val fallbackName: String

    val subtitle: Subtitle?

    val renders: List<IBusRenderer.Layer>

    override fun layers(): List<IBusRenderer.Layer> = renders

    fun getReaction(reaction: Reaction): CharSequence?

    /** A touch on an area of the figure. */
    fun sendShout(area: String)

    /** The model file of the skin and theme, empty when it can't be switched. */
    suspend fun getSkinPath(persona: String, skin: String, theme: String?, react: Boolean = false): String?

    suspend fun switchPersona(persona: String)

    fun reloadPos()

    suspend fun switchPersonality(persona: String, soul: String)

    fun clear()

    fun reset()

    fun refresh()

    fun setPaused(paused: Boolean)

    suspend fun changePersona(persona: String?)

    fun onCommand(command: String, type: Int)

    fun onCreate()

    fun onPause()

    fun onResume()

    suspend fun openAsset(path: String): InputStream?

    fun <D> uploadData(data: D)
}
