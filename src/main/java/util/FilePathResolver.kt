package util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/** Turns a picked document's URI into a file path the app can read. */
object FilePathResolver {

    /**
     * A file URI gives its path; a content URI gives the file the provider names in its data
     * column, else a copy of its content in the cache folder `picked` under its display name;
     * null when neither can be had.
     */
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> dataColumn(context, uri)?.takeIf { File(it).isFile }
            ?: copyToCache(context, uri)
        else -> null
    }

    private fun dataColumn(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        }
    }.getOrNull()

    private fun displayName(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        }
    }.getOrNull()

    private fun copyToCache(context: Context, uri: Uri): String? {
        val name = (displayName(context, uri) ?: uri.lastPathSegment ?: "file").substringAfterLast('/')
        val file = File(FileUtils.getCacheDir(context, "picked"), "${System.currentTimeMillis()}_$name")
        return runCatching {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
            file.absolutePath
        }.getOrElse {
            file.delete()
            null
        }
    }
}
