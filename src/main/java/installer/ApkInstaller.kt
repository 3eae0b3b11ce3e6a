package installer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import java.io.File

/**
 * Hands an APK to the system installer through a [PackageInstaller] session; the outcome is
 * broadcast as [ACTION_INSTALL_STATUS].
 */
object ApkInstaller {

    const val ACTION_INSTALL_STATUS = "com.obvinor.lib.supervisor.PACKAGE_INSTALLED_ACTION"

    /** Returns the id of the committed session. */
    fun installApk(context: Context, apk: File): Int {
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            apk.inputStream().use { input ->
                session.openWrite("package", 0, apk.length()).use { output ->
                    input.copyTo(output)
                    session.fsync(output)
                }
            }
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            val status = PendingIntent.getBroadcast(
                context,
                sessionId,
                Intent(ACTION_INSTALL_STATUS).setPackage(context.packageName),
                flags
            )
            session.commit(status.intentSender)
        }
        return sessionId
    }
}
