package utils

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

private val requestCount = AtomicInteger()

/**
 * Asks for [permissions] that are not granted yet and tells [callback] whether all of them are
 * granted; answers at once when nothing is missing.
 */
fun checkPermissions(activity: ComponentActivity, vararg permissions: String, callback: (Boolean) -> Unit) {
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        callback(true)
        return
    }
    val key = "check_permissions_" + requestCount.incrementAndGet()
    var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
    launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
        launcher?.unregister()
        callback(missing.all { result[it] == true })
    }
    launcher.launch(missing.toTypedArray())
}
