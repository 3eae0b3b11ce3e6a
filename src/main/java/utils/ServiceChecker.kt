package utils

import android.app.ActivityManager
import android.content.Context

/** Tells whether a service of this app or one of its processes is running. */
object ServiceChecker {

    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, className: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE).orEmpty()
            .any { it.service.className == className }
    }

    fun isProcessRunning(context: Context, processName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses.orEmpty().any { it.processName == processName }
    }
}
