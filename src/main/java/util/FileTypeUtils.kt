package util

import java.util.Locale

/** Tells pictures, animations and videos apart by the extension of a path or URL. */
object FileTypeUtils {
    private val IMAGE = setOf("jpg", "jpeg", "png", "webp", "bmp", "gif", "heic", "heif")
    private val VIDEO = setOf("mp4", "3gp", "mkv", "webm", "mov", "avi", "flv", "m4v", "ts", "wmv")

    /** The lower-case extension of [path], without its query or fragment; "" when none. */
    fun extension(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val clean = path.substringBefore('?').substringBefore('#')
        val name = clean.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        return if (dot < 0) "" else name.substring(dot + 1).lowercase(Locale.ROOT)
    }

    fun isImage(path: String?): Boolean = extension(path) in IMAGE

    fun isGif(path: String?): Boolean = extension(path) == "gif"

    fun isVideo(path: String?): Boolean = extension(path) in VIDEO
}
