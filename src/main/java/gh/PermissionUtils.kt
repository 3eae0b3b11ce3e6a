package gh

import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build
import androidx.fragment.app.FragmentActivity
import permissions.PermissionHelper

/**
 * Asks at once for every runtime (dangerous) permission that the app declares.
 */
object PermissionUtils {

    /** The dangerous permissions in the app's manifest. */
    fun declaredRuntimePermissions(activity: FragmentActivity): List<String> {
        val pm = activity.packageManager
        val requested = runCatching {
            pm.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        }.getOrNull().orEmpty()
        return requested.filter { name ->
            val info = runCatching { pm.getPermissionInfo(name, 0) }.getOrNull() ?: return@filter false
            val protection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.protection
            else info.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE
            protection == PermissionInfo.PROTECTION_DANGEROUS
        }
    }

    /** Requests the missing ones; [onAllGranted] runs once all of them are granted. */
    fun requestAll(activity: FragmentActivity, onAllGranted: () -> Unit) {
        PermissionHelper.with(activity)
            .permission(*declaredRuntimePermissions(activity).toTypedArray())
            .request { _, allGranted ->
                if (allGranted) onAllGranted()
            }
    }
}
