package wf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

/**
 * The phone's maker, from its build properties, and the settings screen where this app may be
 * let run in the background.
 */
object BrandHelper {

    private fun isBrand(vararg names: String): Boolean {
        val maker = Build.MANUFACTURER.orEmpty().lowercase()
        val brand = Build.BRAND.orEmpty().lowercase()
        return names.any { maker.contains(it) || brand.contains(it) }
    }

    fun isHuawei() = isBrand("huawei", "honor")
    fun isOppo() = isBrand("oppo", "realme", "oneplus")
    fun isVivo() = isBrand("vivo", "iqoo")
    fun isMeizu() = isBrand("meizu")
    fun isXiaomi() = isBrand("xiaomi", "redmi")
    fun isLetv() = isBrand("letv", "leeco")
    fun isSamsung() = isBrand("samsung")
    fun isSmartisan() = isBrand("smartisan")
    fun isNubia() = isBrand("nubia")

    /** Opens this app's page of the system settings; returns false when nothing can show it. */
    fun openBrandSettings(context: Context): Boolean {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return runCatching { context.startActivity(intent) }.isSuccess
    }

    // The wallpaper's storage permissions
    /** True while the app runs with the legacy external storage, where the read/write pair still applies. */
    fun useLegacyStoragePermissions(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy()
}
