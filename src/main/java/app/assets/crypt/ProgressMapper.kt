/*
 * Stateless helpers for the asset code. The only shared state is the iv array, which each
 * EncryptedStream passes to its cipher, so changing its contents changes how all encrypted assets
 * decrypt.
 */
package app.assets.crypt

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.WorkInfo
import com.obvinor.app.lib.assets.manager.ProgressInfo
import com.obvinor.app.lib.assets.workers.AssetWorker
import com.obvinor.app.lib.bundle.Bundle
import java.io.File

/**
 * Helpers for asset files, network state and worker progress.
 */
object ProgressMapper {

    val iv = ByteArray(16)

    fun resolveBundleFile(bundle: Bundle, path: String): File {
        return File(bundle.meta.root, path)
    }

    fun directorySize(file: File): Long {
        // A plain file or a missing path yields 0, not its length; a directory whose listing fails
        // contributes nothing.
        if (!file.exists() || !file.isDirectory) return 0
        var size = 0L
        file.listFiles()?.forEach { child ->
            size += if (child.isDirectory) directorySize(child) else child.length()
        }
        return size
    }

    fun deleteRecursively(file: File) {
        if (!file.exists()) return
        if (file.isDirectory) {
            // Children are removed first because File.delete fails on a non-empty directory; the
            // results of delete are not checked.
            file.listFiles()?.forEach { child ->
                deleteRecursively(child)
            }
        }
        file.delete()
    }

    fun activeNetworkType(context: Context): NetworkType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork
        val capabilities = manager.getNetworkCapabilities(network)
            ?: return NetworkType.NO_NETWORK
        return when {
            // Wi-Fi is tested before cellular, so a network reporting both transports is WIFI; any
            // other transport is UNKNOWN.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            else -> NetworkType.UNKNOWN
        }
    }

    fun cancelWorkerNotification(worker: AssetWorker) {
        // The id is the hash code of worker.code, or 0 when it is null, so only a notification
        // posted under that same id is cancelled.
        NotificationManagerCompat.from(worker.applicationContext).cancel(
            worker.code?.hashCode() ?: 0,
        )
    }

    fun parseProgressInfo(record: Data, status: WorkInfo.State): ProgressInfo {
        val snapshot = record.keyValueMap
        val code = record.getString("code") ?: ""
        val cover = record.getString("cover") ?: ""
        val title = record.getString("title") ?: ""
        val type = record.getString("type") ?: ""
        // The progress counts are read from the raw map with a safe cast, so a value stored as an
        // Int, or a missing one, becomes 0; missing strings become empty.
        val progress = snapshot["progress"] as? Long ?: 0L
        val total = snapshot["progress_max"] as? Long ?: 0L
        val file = record.getString("file") ?: ""
        return ProgressInfo(
            code = code,
            cover = cover,
            title = title,
            type = type,
            progress = progress,
            total = total,
            status = status,
            file = file
        )
    }
}
