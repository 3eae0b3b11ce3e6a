/*
 * Installs a downloaded APK: the verifyDownload override hands the downloaded file to ApkInstaller
 * and reports success.
 */
package com.obvinor.lib.supervisor

import android.content.Context
import android.content.pm.PackageManager
import androidx.work.WorkerParameters
import com.obvinor.lib.downloader.CompleteWorker
import installer.ApkInstaller

class ApkInstallWorker @Throws(PackageManager.NameNotFoundException::class) constructor(
    appContext: Context,
    params: WorkerParameters
) : CompleteWorker(appContext, params) {

    override suspend fun verifyDownload(): Boolean {
        // Without a downloaded file nothing is installed and verification reports failure.
        val rt = downloadedFile ?: return false
        ApkInstaller.installApk(applicationContext, rt)
        return true
    }

    companion object {
        const val PACKAGE_INSTALLED_ACTION = "com.obvinor.lib.supervisor.PACKAGE_INSTALLED_ACTION"
    }

}
