package cyborg

import com.obvinor.lib.cyborg.renderer.IBusRenderer

/**
 * What a wallpaper host shows besides its body: the layers it adds to the renderer.
 */
interface Soul {
    fun layers(): List<IBusRenderer.Layer>
}
