/*
 * Reacts to the boot-completed broadcast by opening the wallpaper tip screen when the app's
 * wallpaper was recorded as in use but is not the active one after boot. showTipActivity holds a
 * wake lock around the launch. It first tries to start the screen through a PendingIntent and
 * falls back to a direct startActivity if that intent was cancelled.
 */
package com.obvinor.feature.aibo.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.obvinor.feature.aibo.AiboWallpaper
import com.obvinor.feature.aibo.AiboWallpaperTipActivity
import java.util.Random
import wakelock.ScreenWakeLock
import wakelock.WakeLock

class AiboReceiver : BroadcastReceiver() {
    /**
     * Shows the tip activity for wallpaper service.
     */
    fun showTipActivity(context: Context) {
        try {
            val wakeLock: WakeLock = ScreenWakeLock(context)
            wakeLock.acquire()

            val intent = Intent(context.applicationContext, AiboWallpaperTipActivity::class.java)
            intent.setPackage(context.applicationContext.packageName)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_FROM_BACKGROUND
            )
            try {
                // The request code is random in 0..99, so repeated calls may reuse a matching
                // PendingIntent; FLAG_UPDATE_CURRENT then replaces its extras with this intent's.
                val pendingIntent = PendingIntent.getActivity(
                    context.applicationContext,
                    Random().nextInt(100),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                try {
                    context.applicationContext.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } finally {
                // Runs after the send attempt whether it succeeded, fell back or threw, releasing
                // the lock acquired above.
                wakeLock.release()
            }
        } catch (ex: Throwable) {
        }

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(AiboReceiver::class.java.simpleName, intent?.action ?: "")
        if (context != null && intent != null) {
            if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
                // Both checks are needed: only a wallpaper that was in use and has since stopped
                // being active triggers the tip.
                if (AiboWallpaper.wallpaperInUse && !AiboWallpaper.isAiboWallpaperActive(context)) {
                    showTipActivity(context)
                }
            }

        }
    }
}
