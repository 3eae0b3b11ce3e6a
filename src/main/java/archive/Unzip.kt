package archive

import java.io.File
import java.util.zip.ZipInputStream

/**
 * Unzips this archive into [target] and leaves a marker file named [hash] there, which tells
 * that the package of that hash is installed. Entries that would land outside [target] fail it.
 */
fun File.unzipTo(target: File, hash: String): Boolean = runCatching {
    target.mkdirs()
    val root = target.canonicalPath + File.separator
    ZipInputStream(inputStream().buffered()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val out = File(target, entry.name)
            if (!out.canonicalPath.startsWith(root)) return@runCatching false
            if (entry.isDirectory) {
                out.mkdirs()
            } else {
                out.parentFile?.mkdirs()
                out.outputStream().use { zip.copyTo(it) }
            }
            entry = zip.nextEntry
        }
    }
    File(target, hash).createNewFile() || File(target, hash).exists()
}.getOrDefault(false)
