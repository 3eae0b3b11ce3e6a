package cyborg

import com.obvinor.lib.cyborg.entity.Reaction
import event.Event
import ic.CyborgLink

/**
 * A link a persona drives: it takes the persona's events, the model to show and its position,
 * and accepts the reactions whose priority allows them.
 */
interface Link : CyborgLink {

    /** How the host of a link is set up. */
    interface ConfigProvider {
        /** True for the desktop (wallpaper) host, false for the view inside the app. */
        val external: Boolean
    }

    val config: ConfigProvider?

    fun dispatch(event: Event)

    /** The model file to show, null to show none. */
    fun setAppearance(path: String?)

    /** Position and scale of the figure, as stored for the persona. */
    fun applyFloats(floats: FloatArray)

    /** Accepts the reaction (it is then shown) unless one of higher priority is playing. */
    fun isAllowed(reaction: Reaction): Boolean
}
