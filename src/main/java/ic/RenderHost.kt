package ic

import com.obvinor.lib.cyborg.renderer.IBusRenderer
import qc.EnvironmentRenderer

/**
 * An engine that draws: its background renderer and the renderer that composes the frame.
 */
interface RenderHost {
    val environmentRenderer: EnvironmentRenderer

    val renderer: IBusRenderer
}
