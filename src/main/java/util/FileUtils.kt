package util

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** The files the feedback screens keep: cache folders, saved bitmaps, checks and deletes. */
object FileUtils {

    /** The folder [name] under the app's cache folder, made when missing. */
    fun getCacheDir(context: Context, name: String): File =
        File(context.cacheDir, name).apply { if (!isDirectory) mkdirs() }

    /**
     * Writes [bitmap] into [dir] as [format] (quality 80) under [name], or under a name made from
     * the time when [name] is null; the file's path, or null when it could not be written.
     */
    fun saveBitmap(bitmap: Bitmap, dir: String, name: String?, format: Bitmap.CompressFormat): String? {
        val folder = File(dir)
        if (!folder.isDirectory && !folder.mkdirs()) return null
        val ext = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpg"
            else -> "webp"
        }
        val file = File(folder, name ?: "IMG_${System.currentTimeMillis()}_${bitmap.hashCode()}.$ext")
        return runCatching {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(format, 80, out)) error("not written")
            }
            file.absolutePath
        }.getOrElse {
            file.delete()
            null
        }
    }

    /** The size of [file] in bytes, 0 when it is no file. */
    fun getFileSize(file: File?): Long = if (file != null && file.isFile) file.length() else 0L

    /** Whether [path] names an existing file. */
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    /** Deletes the file at [path]; whether it is gone. */
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return !file.exists() || file.delete()
    }
}
