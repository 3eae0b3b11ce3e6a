// Plain stand-in for the wallpaper's GL renderer (a renderer, which this build can't have): it
// keeps the environment, body and layers and passes each frame to them in that order, at most at
// the frame rate set; it issues no GL calls.
package qc

import android.os.Handler
import android.os.SystemClock
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import java.util.concurrent.CopyOnWriteArrayList
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class RendererImpl(private val handler: Handler?) : IBusRenderer {

    private var environment: EnvironmentRenderer? = null
    private var body: IBusRenderer.Layer? = null
    private val layers = CopyOnWriteArrayList<IBusRenderer.Layer>()

    @Volatile
    private var limit = IBusRenderer.FrameRate.UN_LIMIT
    private var lastFrame = 0L

    override fun setLimit(limit: IBusRenderer.FrameRate) {
        this.limit = limit
    }

    override fun setEnvironmentRenderer(renderer: EnvironmentRenderer) {
        environment = renderer
    }

    override fun setBodyRenderer(renderer: IBusRenderer.Layer) {
        body = renderer
    }

    override fun addLayer(layer: IBusRenderer.Layer) {
        layers.add(layer)
    }

    override fun release() {
        layers.clear()
        body = null
        environment = null
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        environment?.onSurfaceChanged(width, height)
        body?.onSurfaceChanged(width, height)
        layers.forEach { it.onSurfaceChanged(width, height) }
    }

    override fun onDrawFrame(gl: GL10?) {
        val now = SystemClock.uptimeMillis()
        if (limit.fps > 0 && now - lastFrame < 1000L / limit.fps) return
        lastFrame = now
        environment?.onDrawFrame()
        body?.onDrawFrame()
        layers.forEach { it.onDrawFrame() }
    }
}
