package ic

import com.obvinor.lib.cyborg.renderer.IBusRenderer

/**
 * The figure a host shows: created with the engine, drawn by its own renderer layer, tapped by the user.
 */
interface CyborgBody {
    val renderer: IBusRenderer.Layer?

    fun onCreate()

    fun onDestroy()

    fun onPortrait()

    fun onTap(x: Float, y: Float)
}
