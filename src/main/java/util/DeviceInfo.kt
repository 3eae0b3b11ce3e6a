package util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The app's version as the package manager reports it. */
object DeviceInfo {
    fun getVersionCode(context: Context): Long = runCatching {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    }.getOrDefault(0L)

    fun getVersionName(context: Context): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""

}
