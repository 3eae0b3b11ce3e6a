package links

import com.obvinor.lib.cyborg.renderer.IBusRenderer
import ic.CyborgBody
import ic.CyborgLink

/**
 * Makes the body a host shows for its link.
 *
 * Stand-in: the figure's model renderer (the native Live2D/Cubism engine) is not in the build, so
 * the body has no renderer layer; it follows the host's lifecycle and hands portrait changes on
 * to the link.
 */
object LinkHelper {

    class LinkBody(private val link: CyborgLink, val type: Int) : CyborgBody {
        override val renderer: IBusRenderer.Layer? = null

        var created = false
            private set

        override fun onCreate() {
            created = true
            link.onBodyAttached()
        }

        override fun onDestroy() {
            created = false
        }

        override fun onPortrait() {
            link.onPortrait()
        }

        override fun onTap(x: Float, y: Float) {
        }
    }

    fun createBody(link: CyborgLink, type: Int): CyborgBody = LinkBody(link, type)
}
