// Plain stand-in for a GL live-wallpaper base (a GL surface and render thread per engine, which
// this build can't have): the engine keeps its renderer and settings and calls the renderer
// itself when a frame is asked for; the service is paused while none of its engines is visible.
package d

import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

abstract class BaseWallpaperService : WallpaperService() {

    private val visibleEngines = HashSet<BaseEngine>()

    open fun onPause() {}

    open fun onResume() {}

    open inner class BaseEngine : Engine() {

        private var renderer: GLSurfaceView.Renderer? = null
        private var renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        var eglContextClientVersion = 0
            private set
        var preserveEGLContextOnPause = false
            private set

        fun setEGLContextClientVersion(version: Int) {
            eglContextClientVersion = version
        }

        @Suppress("UNUSED_PARAMETER")
        fun setEGLConfigChooser(red: Int, green: Int, blue: Int, alpha: Int, depth: Int, stencil: Int) {}

        fun setPreserveEGLContextOnPause(preserve: Boolean) {
            preserveEGLContextOnPause = preserve
        }

        fun setRenderer(renderer: GLSurfaceView.Renderer) {
            this.renderer = renderer
        }

        fun setRenderMode(mode: Int) {
            renderMode = mode
        }

        fun requestRender() {
            if (isVisible) renderer?.onDrawFrame(null)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            renderer?.onSurfaceChanged(null, width, height)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) onShown() else onHidden()
        }

        open fun onShown() {
            if (visibleEngines.add(this) && visibleEngines.size == 1) onResume()
        }

        open fun onHidden() {
            if (visibleEngines.remove(this) && visibleEngines.isEmpty()) onPause()
        }

        override fun onDestroy() {
            onHidden()
            super.onDestroy()
        }
    }
}
