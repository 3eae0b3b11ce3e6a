/*
 * Hosts a live wallpaper that draws a body over a background image decoded from the environment
 * URI. The service owns the link, the lifecycle registry and the coroutine scope. Each engine
 * stores itself in engine when it is created or shown, so refresh, portrait changes and the
 * set-environment action reach the most recently registered engine. Engine.onCreate creates or
 * reuses the body, adds soul layers, installs the renderer and ties its frame limit to
 * Cyborg.frameRateLiveData, and onDestroy undoes these steps. A press and release close together
 * becomes a tap, which is delivered after a delay.
 */
package com.obvinor.lib.cyborg.host

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.ViewConfiguration
import androidx.core.net.toFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import d.BaseWallpaperService
import ic.CyborgBody
import ic.CyborgComponent
import ic.CyborgHost
import ic.CyborgLink
import ic.RenderHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nc.DefaultLink
import qc.EnvironmentRenderer
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import qc.RendererImpl
import util.Logger

/**
 * Subclasses supply the environment URI that the background is decoded from and the body that the
 * engine hosts.
 */
abstract class CyborgService : BaseWallpaperService(), CyborgHost, CyborgComponent, LifecycleOwner, CoroutineScope {

    companion object Holder {
        const val TAG = "Cyborg"
        const val ACTION_SET_ENVIRONMENT = "com.obvinor.lib.cyborg.action.ACTION_SET_ENVIRONMENT"
        /**
         * This is the wait before a tap reaches the body, and further taps are ignored until that
         * tap is delivered.
         */
        const val TAP_DELAY_MS = 800L
    }

    /**
     * A SupervisorJob keeps a failed background load from cancelling the other coroutines, and
     * onDestroy cancels the whole scope.
     */
    private val job = SupervisorJob()
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Engine callbacks write this field, and refresh, configuration changes and onStartCommand
     * read it.
     */
    @Volatile
    private var engine: CyborgEngine? = null

    override var link: CyborgLink? = null

    override val ctx: Context get() = this

    /**
     * Plain launch calls in this class run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    abstract val environment: Uri

    override val body: CyborgBody?
        get() = engine?.body

    private fun createEngine(): CyborgEngine {
        Logger.trace("onCreateCyborgEngine")
        val newEngine = CyborgEngine()
        newEngine.setEGLContextClientVersion(2)
        newEngine.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        Logger.trace("onCreateCyborgEngine finish")
        return newEngine
    }

    override fun refresh() {
        engine?.onFrame()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a switch to portrait acts here: the link and the body are told, and hiding and
        // re-showing the engine clears a pending tap, registers the engine again and reattaches
        // the body renderer.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            link?.onPortrait()
            body?.onPortrait()
            engine?.apply {
                onHidden()
                onShown()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.trace("onCyborgServiceCreate")
        // A link assigned before this point is kept, and its onCreate is not called here.
        if (link == null) {
            link = DefaultLink(this, false)
            link?.onCreate()
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        Logger.trace("onCyborgServiceCreate finish")
    }

    override fun onCreateEngine(): WallpaperService.Engine = createEngine()

    override fun onDestroy() {
        Logger.trace("onCyborgServiceDestroy")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Clearing engine first makes any later refresh or set-environment call do nothing.
        engine = null
        link?.onDestroy()
        link = null
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        Logger.trace("onCyborgServicePause")
        link?.onPause()
    }

    override fun onResume() {
        link?.onResume()
        Logger.trace("onCyborgServiceResume")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.trace("onCyborgServiceStartCommand")
        // The reload is forced, so a background that is already decoded is replaced with a fresh
        // decode of the environment file.
        if (intent?.action == ACTION_SET_ENVIRONMENT) {
            engine?.loadBackground(true)
        }
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onReaction(reaction: Reaction) {}

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    abstract fun createBody(): CyborgBody?

    inner class CyborgEngine : BaseEngine(), RenderHost {

        @Volatile
        var background: Drawable? = null

        @Volatile
        var body: CyborgBody? = null

        // This is true from the moment a tap is recognized until TapRunnable delivers it, and it
        // is reset when the engine is hidden or shown.
        @Volatile
        private var tapPending = false

        @Volatile
        private var primed = false

        private val environmentRendererLazy = lazy { EnvironmentRenderer(0) }
        override val environmentRenderer: EnvironmentRenderer by environmentRendererLazy

        // The renderer is built on first access and receives whatever link handler exists at that
        // moment, which may be null.
        override val renderer: IBusRenderer by lazy {
            RendererImpl(link?.handler).apply {
                setEnvironmentRenderer(this@CyborgEngine.environmentRenderer)
            }
        }

        // The no-argument Handler binds to the looper of the thread that constructs the engine, so
        // taps run on that thread.
        private val handler = Handler()
        private val tapRunnable = TapRunnable()
        private val downPoint = PointF()
        private val frameRateObserver = Observer<IBusRenderer.FrameRate> { renderer.setLimit(it) }

        init {
            setPreserveEGLContextOnPause(true)
        }

        // The first call only arms the engine; later calls request a frame outside the preview.
        fun onFrame() {
            if (primed) {
                if (!isPreview)
                    requestRender()
            } else {
                primed = true
            }
        }

        override fun onHidden() {
            // Removing the callback cancels any tap that has not been delivered yet.
            handler.removeCallbacks(tapRunnable)
            tapPending = false
            super.onHidden()
        }

        override fun onShown() {
            tapPending = false
            this@CyborgService.engine = this
            // Nothing is decoded here when a background already exists, because loadBackground
            // only decodes when background is null or when a reload is forced.
            launch(Dispatchers.IO) {
                loadBackground()
            }
            body?.renderer?.let(renderer::setBodyRenderer)
            super.onShown()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Logger.trace("onCyborgEngineCreate")
            launch(Dispatchers.IO) {
                loadBackground()
            }
            this@CyborgService.engine = this
            setTouchEventsEnabled(true)
            Logger.trace("onCyborgEngineCreated")
            // A body is created only when none exists. The also block assigns it before
            // onBodyAttached and onCreate run, so both already see it. If createBody returns null,
            // body stays null, but the link is still notified.
            body = body ?: createBody().also {
                body = it
                link?.onBodyAttached()
                it?.onCreate()
                soul?.layers()?.forEach(renderer::addLayer)
            }
            Logger.trace("onCyborgEngineBodyCreated")
            setRenderer(renderer)
            // Until Cyborg.frameRateLiveData has a value, rendering starts unlimited.
            renderer.setLimit(Cyborg.frameRateLiveData.value ?: IBusRenderer.FrameRate.UN_LIMIT)
            // The observer is bound to the service's lifecycle rather than the engine's, which is
            // why onDestroy removes it explicitly.
            Cyborg.frameRateLiveData.observe(this@CyborgService, frameRateObserver)
            setRenderMode(1)
        }

        override fun onDestroy() {
            // Detaching the observer first prevents setLimit from reaching a renderer that has
            // been released.
            Cyborg.frameRateLiveData.removeObserver(frameRateObserver)
            environmentRenderer.setBackground(null)
            background = null
            body?.onDestroy()
            // Clearing body means the next onCreate builds a new one.
            body = null
            renderer.release()
            super.onDestroy()
            System.gc()
        }

        override fun onTouchEvent(event: MotionEvent?) {
            super.onTouchEvent(event)
            // The link receives every event, including null, before the filtering below.
            link?.onTouchEvent(event)
            if (event == null) return
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downPoint.set(event.x, event.y)
                }
                MotionEvent.ACTION_UP -> {
                    if (tapPending) return
                    val dx = event.x - downPoint.x
                    val dy = event.y - downPoint.y
                    // For example, with a slop of 8, a move of dx 3 and dy 4 gives 25, which is
                    // less than 64, so it counts as a tap. A move of dx 6 and dy 6 gives 72, which
                    // is not less than 64, so it is ignored.
                    val slop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        ViewConfiguration.get(this@CyborgService).scaledHoverSlop
                    else ViewConfiguration.get(this@CyborgService).scaledTouchSlop / 2
                    // A release close to the press point counts as a tap, delivered after a delay.
                    if (dx * dx + dy * dy < slop * slop) {
                        // The same runnable is reused each time, so the latest release coordinates
                        // overwrite the earlier ones before it is posted.
                        handler.postDelayed(tapRunnable.apply {
                            x = event.x
                            y = event.y
                        }, TAP_DELAY_MS)
                        tapPending = true
                    }
                }
            }
        }

        // toFile throws for a non-file URI and decodeFile returns null for an unreadable file.
        // runCatching turns both cases into a null background, and that null is still passed to
        // environmentRenderer.
        fun loadBackground(force: Boolean = false) {
            if (background == null || force) {
                Logger.log(environment.toString())
                background = kotlin.runCatching {
                    BitmapFactory.decodeFile(environment.toFile().absolutePath)?.let {
                        val resources = this@CyborgService.resources
                        BitmapDrawable(resources, it)
                    }
                }.getOrNull()
                environmentRenderer.setBackground(background)
            }
            background?.invalidateSelf()
        }

        // It runs on the handler's thread, passes the stored point to the current body and then
        // allows the next tap.
        inner class TapRunnable(var x: Float = 0f, var y: Float = 0f) : Runnable {
            override fun run() {
                body?.onTap(x, y)
                tapPending = false
            }
        }
    }
}
