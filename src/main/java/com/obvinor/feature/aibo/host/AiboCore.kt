/*
 * Runs a service that is also its own lifecycle owner, so it can observe LiveData without an
 * activity. The constructor subscribes to the login-status LiveData, and a false value starts the
 * logged-out handling on GlobalScope. BaseService callbacks drive the registry: create and start
 * in onCreate, resume and pause in between, then stop and destroy in onDestroy.
 */
package com.obvinor.feature.aibo.host

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.obvinor.lib.cyborg.entity.Reaction
import ie.BaseService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import w7.ContextInitializer
import w7.LoginStatusHandler
import util.Logger

class AiboCore(ctx: Context, loginStatusLive: LiveData<Boolean>) : BaseService(ctx), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        // The registry is still INITIALIZED here, so LiveData delivers nothing until onCreate
        // reaches STARTED, and it drops the observer once the registry reaches DESTROYED.
        loginStatusLive.observe(this) {
            Logger.d("login status: $it")
            if (!it) {
                GlobalScope.launch { LoginStatusHandler.onLoggedOut(ctx, false) }
            }
        }
    }

    override fun onCreate() {
        ContextInitializer.initialize(ctx)
        super.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onReaction(reaction: Reaction) {}
}
