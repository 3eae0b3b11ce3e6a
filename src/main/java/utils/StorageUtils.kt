package utils

import android.content.ContentResolver
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Turns the URIs the schedule screens pick into files on storage. */
object StorageUtils {

    /**
     * A file URI gives its path; a content URI gives the file its provider names in the media
     * data column; anything else gives null.
     */
    fun uriToFile(uri: Uri, context: Context): File? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }
        ContentResolver.SCHEME_CONTENT -> runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0)?.let { File(it) } else null
            }
        }.getOrNull()
        else -> null
    }

    /**
     * Asks for [permissions] that are not granted yet and calls [onResult] with whether all of them
     * are granted.
     */
    fun requestPermissions(activity: android.app.Activity, permissions: Array<String>, onResult: (Boolean) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onResult(true)
            return
        }
        val host = activity as? ComponentActivity ?: return onResult(false)
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = host.activityResultRegistry.register(
            "storage_permissions", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            onResult(result.values.all { it })
        }
        launcher.launch(missing.toTypedArray())
    }
}
