package ag

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The weather card needs the device's rough location to find the city; asks for it once it is not
 * granted. Returns whether it was granted already.
 */
object PermissionGate {
    const val REQUEST_CODE = 0x2012

    fun requestPermission(activity: Activity): Boolean {
        val permission = Manifest.permission.ACCESS_COARSE_LOCATION
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        return false
    }
}
