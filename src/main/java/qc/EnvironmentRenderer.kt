// Plain stand-in for the wallpaper's GL background renderer (a renderer, which this build can't
// have): it keeps the background it is given and draws nothing.
package qc

import android.graphics.drawable.Drawable
import com.obvinor.lib.cyborg.renderer.IBusRenderer

class EnvironmentRenderer(private val clearColor: Int) : IBusRenderer.Layer {

    @Volatile
    var background: Drawable? = null
        private set

    fun setBackground(drawable: Drawable?) {
        background = drawable
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        background?.setBounds(0, 0, width, height)
    }

    override fun onDrawFrame() {}
}
