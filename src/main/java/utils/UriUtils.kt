package utils

import android.content.Context
import android.net.Uri

/** Paths of the documents the schedule screens pick. */
object UriUtils {
    fun getPath(context: Context, uri: Uri): String? =
        StorageUtils.uriToFile(uri, context)?.absolutePath ?: uri.toString()
}
