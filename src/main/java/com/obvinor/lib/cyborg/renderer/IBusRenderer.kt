package com.obvinor.lib.cyborg.renderer

import android.opengl.GLSurfaceView
import qc.EnvironmentRenderer

/**
 * The wallpaper's renderer: draws the environment (background), then the body and the soul's layers,
 * at most at the frame rate set.
 */
interface IBusRenderer : GLSurfaceView.Renderer {

    /** Frames per second the renderer may draw; [UN_LIMIT] draws every frame asked for. */
    enum class FrameRate(val fps: Int) {
        UN_LIMIT(0),
        FPS_60(60),
        FPS_30(30)
    }

    /** Something drawn into the wallpaper's frame, over the environment. */
    interface Layer {
        fun onSurfaceChanged(width: Int, height: Int)

        fun onDrawFrame()
    }

    fun setLimit(limit: FrameRate)

    fun setEnvironmentRenderer(renderer: EnvironmentRenderer)

    fun setBodyRenderer(renderer: Layer)

    fun addLayer(layer: Layer)

    fun release()
}
