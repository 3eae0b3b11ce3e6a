package com.obvinor.lib.undead.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import undead.ServiceHelper

class HideForegroundService : Service() {

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Below O the service neither goes foreground nor stops itself here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceHelper.startForeground(this)
            // Leave the foreground state again after a short delay
            handler.postDelayed({
                // After 5000 ms (5 s) the notification is removed together with the foreground
                // state, then the service ends.
                stopForeground(true)
                stopSelf()
            }, 5000)
        }
        // Not sticky, so the system will not recreate it after a kill.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
