package com.obvinor.lib.undead.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder

/**
 * One of the two guard services: it stays bound to its [partner], which runs in the other process,
 * and starts and binds it again when that process dies.
 */
abstract class GuardService : Service() {

    abstract val partner: Class<out Service>

    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            bound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound = false
            startAndBindPartner()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startAndBindPartner()
        return START_STICKY
    }

    private fun startAndBindPartner() {
        val intent = Intent(this, partner)
        try {
            startService(intent)
            bindService(intent, connection, Context.BIND_IMPORTANT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onDestroy() {
        if (bound) unbindService(connection)
        bound = false
        super.onDestroy()
    }
}

/** The guard in the app's own process. */
class LocalService : GuardService() {
    override val partner: Class<out Service> get() = RemoteService::class.java
}

/** The guard in the ":remote" process. */
class RemoteService : GuardService() {
    override val partner: Class<out Service> get() = LocalService::class.java
}
