/*
 * Routes widget refresh, invoke and restore requests, delivered as started-service intents, to
 * per-widget delegates on the main thread. Each delegate is stored under the ComponentName of its
 * widget class, and the intent's "component_name" extra picks which one handles it. WidgetDelegate
 * builds RemoteViews and pushes them through AppWidgetManager, either per widget id or as one set
 * for all instances. WidgetProvider, WidgetUpdater and HandlerDelegate, which wraps a
 * WidgetHandler, each supply their views through createViews. A refresh can also refresh the
 * delegates registered for the requesting delegate's paired widget classes.
 */
package com.obvinor.lib.tools.service

import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.obvinor.feature.user.appwidgets.CharacterWidget3x2
import com.obvinor.feature.user.appwidgets.CharacterWidget4x2
import com.obvinor.feature.user.appwidgets.ClockWidget2x1
import com.obvinor.feature.user.appwidgets.ClockWidget3x2
import com.obvinor.feature.user.appwidgets.SignInWidgetBig
import com.obvinor.feature.user.appwidgets.SignInWidgetSmall
import com.obvinor.feature.user.appwidgets.WeatherWidget2x1
import com.obvinor.feature.user.appwidgets.WeatherWidget2x2
import com.obvinor.feature.user.appwidgets.WeatherWidget4x1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import app.AppInitializer
import session.UserResolver
import widget.BaseWidgetProvider
import widget.PendingIntentFlags

/**
 * Only ever started, never bound; work from each start command runs as a coroutine on this
 * service's own main-thread scope.
 */
class ObvinorWidgetService : Service(), CoroutineScope {

    companion object {
        const val TAG = "ObvinorWidgetService"
    }

    /**
     * Base for one widget class: the service calls the public update methods, and subclasses fill
     * in the open hooks that load data and build views.
     */
    abstract class WidgetDelegate<T : BaseWidgetProvider> : CoroutineScope {

        /**
         * A SupervisorJob keeps a failed child coroutine from cancelling this delegate's other
         * coroutines; it is cancelled in onServiceDestroy.
         */
        private val scope = SupervisorJob()

        override val coroutineContext: CoroutineContext
            get() = scope + Dispatchers.Main

        abstract val widgetClass: Class<T>

        /**
         * True sends updates per widget id through createViews; false builds one view set with
         * createAllViews and pushes it to every instance of the class.
         */
        open val isResizable = true

        /**
         * Classes whose registered delegates are fully refreshed right after this one; the service
         * follows them one level only.
         */
        open val pairedWidgetClasses: List<Class<*>> = emptyList()

        /**
         * When true, every REFRESH_ACTION takes the full path through updateAllWidgets, even if
         * specific widget ids came with the intent.
         */
        open var isSigned = false

        /**
         * Set to true by a REFRESH_ACTION carrying "activate"; updateWidgetActive can set it
         * either way.
         */
        open var widgetActive = false

        open fun updateWidgetActive(isAlive: Boolean) {
            widgetActive = isAlive
        }

        /**
         * Called once, right after the delegate is put in the service's map.
         */
        open fun onRegistered(context: Context) {

        }

        open fun onServiceDestroy(context: Context) {
            scope.cancel()
        }

        open suspend fun onInvoke(context: Context, method: String, intent: Intent) {

        }

        open fun onWidgetIdsChanged(context: Context, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {

        }

        /**
         * Returning null skips the update of that id and leaves the widget showing what it had.
         */
        open suspend fun createViews(context: Context, appWidgetId: Int): RemoteViews? = null

        open suspend fun createAllViews(context: Context, userResolver: UserResolver): RemoteViews? = null

        open suspend fun onWidgetEnabled(context: Context, appWidgetId: Int) {

        }

        open suspend fun onEnabled(context: Context, userResolver: UserResolver) {

        }

        open suspend fun onUpdateWidget(context: Context, remoteViews: RemoteViews, appWidgetId: Int) {

        }

        open suspend fun onUpdateAllWidgets(context: Context, remoteViews: RemoteViews) {

        }

        /**
         * Sets the click handler on the given views, then pushes those views to every instance of
         * clazz, not only to one widget id.
         */
        fun setClickIntent(context: Context, clazz: Class<*>, remoteViews: RemoteViews, viewId: Int, intent: Intent) {
            val manager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context.applicationContext, clazz)

            // The request code comes from the intent's URI form, extras included, so click intents
            // that differ only in their extras keep separate PendingIntent slots under
            // FLAG_UPDATE_CURRENT.
            remoteViews.setOnClickPendingIntent(
                viewId, PendingIntent.getActivity(
                    context, intent.toUri(0).hashCode(),
                    intent, PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            )

            // A failing push is swallowed; the click intent is already set on the views either
            // way.
            runCatching {
                manager.updateAppWidget(componentName, remoteViews)
            }
        }

        /**
         * Updates a single widget id and no other; nothing runs for an id unknown to
         * AppWidgetManager.
         */
        suspend fun updateWidget(context: Context, componentName: ComponentName, appWidgetId: Int) {
            val manager = AppWidgetManager.getInstance(context.applicationContext)

            val info = manager.getAppWidgetInfo(appWidgetId) ?: return
            // An id that belongs to a different provider is ignored; for example, id 17 hosted by
            // another class returns here before any view is built.
            if (info.provider != componentName) return

            // Runs the per-id loading hook before the views are built, so createViews sees what it
            // loaded.
            onWidgetEnabled(context, appWidgetId)

            val remoteViews = createViews(context, appWidgetId) ?: return

            // An exception from the push or from onUpdateWidget is swallowed, so a failing id ends
            // the update quietly.
            runCatching {
                manager.updateAppWidget(appWidgetId, remoteViews)
                onUpdateWidget(context, remoteViews, appWidgetId)
            }
        }

        /**
         * Full refresh: the class-wide hook onEnabled runs once first, then either the per-id or
         * the shared path runs.
         */
        suspend fun updateAllWidgets(context: Context, userResolver: UserResolver) {
            val componentName = ComponentName(context.applicationContext, widgetClass)
            val manager = AppWidgetManager.getInstance(context.applicationContext)

            onEnabled(context, userResolver)

            if (isResizable) {
                manager.getAppWidgetIds(componentName).forEach {
                    onWidgetEnabled(context, it)

                    // A null view set skips this id only; the loop goes on with the next id.
                    val remoteViews = createViews(context, it) ?: return@forEach

                    runCatching {
                        Log.i(TAG, it.toString())
                        manager.updateAppWidget(it, remoteViews)
                        onUpdateWidget(context, remoteViews, it)
                    }
                }
            } else {
                // One view set serves all instances, so a null result skips them all.
                val remoteViews = createAllViews(context, userResolver) ?: return

                runCatching {
                    manager.updateAppWidget(componentName, remoteViews)
                }

                // Runs outside runCatching, so a failure here propagates to the caller, unlike the
                // push above.
                onUpdateAllWidgets(context, remoteViews)
            }
        }

    }

    /**
     * A widget whose views come from state its provider refreshes before each build (the clock
     * sizes and their next schedule).
     */
    abstract class WidgetProvider<T : BaseWidgetProvider> : WidgetDelegate<T>() {

        /** The other sizes of the same widget, refreshed with it. */
        abstract val siblingClasses: List<Class<*>>

        open val isDebug: Boolean = false

        open val isEnabled: Boolean = true

        override val pairedWidgetClasses: List<Class<*>>
            get() = siblingClasses

        /**
         * Not called by the service itself.
         */
        abstract fun createDeadViews(context: Context): RemoteViews?

        abstract suspend fun createRemoteViews(context: Context, resolver: UserResolver): RemoteViews?

        open suspend fun refreshSchedules(context: Context, resolver: UserResolver): Boolean = true

        /** A failed refresh keeps the state last refreshed, so the views are built either way. */
        override suspend fun createViews(context: Context, appWidgetId: Int): RemoteViews? {
            // A fresh UserResolver per build, not the service's cached one.
            val resolver = UserResolver(context)
            refreshSchedules(context, resolver)
            return createRemoteViews(context, resolver)
        }
    }

    /**
     * A widget whose views are built per widget id (the weather sizes): the service reaches it
     * through a [HandlerDelegate].
     */
    abstract class WidgetHandler<T : BaseWidgetProvider> {

        /**
         * Its ComponentName is the key the wrapping delegate is registered under.
         */
        abstract fun getWidgetClass(): Class<T>

        /** The other sizes of the same widget, refreshed with it. */
        open fun getWidgetClasses(): List<Class<*>> = emptyList()

        /** Loads what the views of [appWidgetId] show, before they are built. */
        open suspend fun prepare(context: Context, appWidgetId: Int) {

        }

        /**
         * The service reaches this through HandlerDelegate.createViews, after prepare has run for
         * the same id.
         */
        abstract suspend fun buildViews(context: Context, appWidgetId: Int, userResolver: UserResolver): RemoteViews?

        abstract fun buildDeadViews(context: Context): RemoteViews

        /**
         * Gets the wrapping delegate too, so an invoke can call its updateWidget or
         * updateAllWidgets.
         */
        open suspend fun onInvoke(context: Context, method: String, intent: Intent, delegate: WidgetDelegate<T>) {

        }

        /**
         * Lazy, so every read returns the same wrapper; the delegate registered in the map and its
         * state such as widgetActive stay one object.
         */
        val delegate: WidgetDelegate<T> by lazy { HandlerDelegate(this) }
    }

    /**
     * Forwards each hook to its handler. isResizable keeps its default of true, so handler widgets
     * are always updated per widget id.
     */
    private class HandlerDelegate<T : BaseWidgetProvider>(val handler: WidgetHandler<T>) : WidgetDelegate<T>() {
        override val widgetClass: Class<T> get() = handler.getWidgetClass()

        override val pairedWidgetClasses: List<Class<*>> get() = handler.getWidgetClasses()

        /**
         * Because updateWidget and updateAllWidgets call this hook just before createViews,
         * prepare always runs before buildViews for that id.
         */
        override suspend fun onWidgetEnabled(context: Context, appWidgetId: Int) {
            handler.prepare(context, appWidgetId)
        }

        /**
         * Each build gets a new UserResolver.
         */
        override suspend fun createViews(context: Context, appWidgetId: Int): RemoteViews? =
            handler.buildViews(context, appWidgetId, UserResolver(context))

        override suspend fun onInvoke(context: Context, method: String, intent: Intent) {
            handler.onInvoke(context, method, intent, this)
        }
    }

    /**
     * A widget whose state its updater refreshes before each build and whose images load after
     * the views are shown (the character sizes).
     */
    abstract class WidgetUpdater<T : BaseWidgetProvider> : WidgetDelegate<T>() {

        open val debug: Boolean = false

        /** A widget not enabled shows its dead views. */
        open val enabled: Boolean = true

        /** The other sizes of the same widget, refreshed with it. */
        open val compatibleWidgets: List<Class<*>> = emptyList()

        override val pairedWidgetClasses: List<Class<*>>
            get() = compatibleWidgets

        abstract fun createDeadViews(context: Context): RemoteViews

        /**
         * Built after refresh has run, with the same resolver.
         */
        abstract suspend fun createViews(context: Context, userResolver: UserResolver): RemoteViews?

        /** Loads what the views show; true when all of it loaded. */
        open suspend fun refresh(context: Context, userResolver: UserResolver): Boolean? = true

        /** Loads the views' images, once the views are shown. */
        open suspend fun loadImages(context: Context, remoteViews: RemoteViews) {

        }

        /** A failed refresh keeps the state last refreshed, so the views are built either way. */
        override suspend fun createViews(context: Context, appWidgetId: Int): RemoteViews? {
            // A disabled widget shows its dead views without refreshing anything.
            if (!enabled) return createDeadViews(context)
            val resolver = UserResolver(context)
            // The result is only logged, and only in debug.
            val refreshed = refresh(context, resolver)
            if (debug) Log.d(TAG, "${widgetClass.simpleName} refreshed: $refreshed")
            return createViews(context, resolver)
        }

        /**
         * Called after the views are already pushed, so the widget shows its text first and its
         * images arrive with the second push below.
         */
        override suspend fun onUpdateWidget(context: Context, remoteViews: RemoteViews, appWidgetId: Int) {
            if (!enabled) return
            loadImages(context, remoteViews)
            // A second push with the same views, now carrying the loaded images; onUpdateWidget
            // runs only on the per-id path, so the shared path never loads images.
            AppWidgetManager.getInstance(context.applicationContext).updateAppWidget(appWidgetId, remoteViews)
        }

        /**
         * Puts the image of [model] into [viewId]: a drawable resource id as it is, anything else
         * loaded through Glide with [options]; an image that fails to load leaves the view as it was.
         */
        suspend fun loadImage(
            context: Context,
            remoteViews: RemoteViews,
            viewId: Int,
            model: Any,
            options: RequestBuilder<Bitmap>.() -> RequestBuilder<Bitmap> = { this },
        ) {
            if (model is Int) {
                remoteViews.setImageViewResource(viewId, model)
                return
            }
            // Glide's submit().get() blocks until the bitmap is ready, so it runs on the IO
            // dispatcher; any load failure becomes null and the function returns early.
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    // options is applied as an extension to the builder, so callers can chain
                    // transforms; the default passes it through unchanged.
                    Glide.with(context.applicationContext).asBitmap().load(model).options().submit().get()
                }.getOrNull()
            } ?: return
            remoteViews.setImageViewBitmap(viewId, bitmap)
        }
    }

    /**
     * Scope for start-command coroutines; combined with the main dispatcher below.
     */
    private val scope = SupervisorJob()
    /**
     * One delegate per ComponentName; registering a second delegate for the same widget class
     * replaces the first.
     */
    private val delegates = mutableMapOf<ComponentName, WidgetDelegate<*>>()

    /**
     * Created on first use, once the service has a Context, and then shared by every refresh this
     * service runs.
     */
    private val user by lazy { UserResolver(this) }

    /**
     * Each delegate's onRegistered runs after it is in the map, so it can already be found by its
     * component name.
     */
    fun <D : WidgetDelegate<*>> registerDelegates(vararg delegates: D) {
        for (delegate in delegates) {
            val componentName = ComponentName(applicationContext, delegate.widgetClass)

            this.delegates[componentName] = delegate

            delegate.onRegistered(this)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // Runs before any delegate is registered or created.
        AppInitializer.init(this)

        // Clock providers come from new instances; weather widgets register the lazy wrapper
        // around their handler.
        registerDelegates(
            SignInWidgetBig,
            SignInWidgetSmall,
            ClockWidget2x1().provider,
            ClockWidget3x2().provider,
            WeatherWidget2x1.delegate,
            WeatherWidget2x2.delegate,
            WeatherWidget4x1.delegate,
            CharacterWidget3x2,
            CharacterWidget4x2
        )
    }

    /**
     * Lets each delegate cancel its own scope before the service goes away.
     */
    override fun onDestroy() {
        for (delegate in delegates.values) {
            delegate.onServiceDestroy(this)
        }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The intent is read inside the coroutine; any missing piece (intent, component,
        // registered delegate, action) ends the request silently.
        launch {
            val newIntent = intent ?: return@launch
            val componentName = newIntent.getParcelableExtra<ComponentName>("component_name")
                ?: return@launch
            // Optional: null or empty means every instance of the class.
            val newWidgetIds = newIntent.getIntArrayExtra("widget_ids")
            val delegate = delegates[componentName] ?: return@launch

            // An action other than these three is ignored.
            when (newIntent.action ?: return@launch) {
                "com.obvinor.mp.lib.tools.INVOKE_ACTION" -> {
                    val method = newIntent.getStringExtra("method") ?: return@launch

                    delegate.onInvoke(this@ObvinorWidgetService, method, newIntent)
                }
                "com.obvinor.mp.lib.tools.REFRESH_ACTION" -> {
                    // Only ever switches the flag on here; a missing extra leaves it as it was.
                    if (newIntent.getBooleanExtra("activate", false)) {
                        delegate.widgetActive = true
                    }

                    // Full path: for example, an intent with no "widget_ids" updates all instances
                    // of the class and then those of each paired class.
                    if (delegate.isSigned || newWidgetIds == null || newWidgetIds.isEmpty()) {
                        delegate.updateAllWidgets(this@ObvinorWidgetService, user)

                        // 更新关联
                        for (clazz in delegate.pairedWidgetClasses) {
                            // Only paired classes with a registered delegate are refreshed. If A
                            // pairs with B and B with A, refreshing A updates A then B and stops
                            // there.
                            delegates[ComponentName(applicationContext, clazz)]?.let {
                                it.updateAllWidgets(this@ObvinorWidgetService, user)
                            }
                        }
                    } else {
                        // Loads what the views show (the sign-in status), as a full refresh does.
                        delegate.onEnabled(this@ObvinorWidgetService, user)
                        // Each id goes through updateWidget, which drops ids that do not belong to
                        // this component.
                        newWidgetIds?.forEach {
                            delegate.updateWidget(this@ObvinorWidgetService, componentName, it)
                        }
                    }
                }
                "com.obvinor.mp.lib.tools.ACTION_RESTORE" -> {
                    // The ids the widgets had before the restore come as "old_widget_ids", their
                    // new ids as "widget_ids".
                    val oldWidgetIds = newIntent.getIntArrayExtra("old_widget_ids")

                    // The delegate gets both arrays as they came; either may be null.
                    delegate.onWidgetIdsChanged(this@ObvinorWidgetService, oldWidgetIds, newWidgetIds)
                }
            }
        }

        // Service's default start result; the launched coroutine goes on after this returns.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Main dispatcher: delegate hooks run on the main thread unless they switch context, as
     * loadImage does.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main
}
