package common

import archive.unzipTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

/**
 * Installs the zip read from [input] into [dest], leaving the marker of [hash] there (see
 * [unzipTo]); closes [input]. True when every entry was written.
 */
suspend fun installZip(input: InputStream, dest: File, hash: String): Boolean = withContext(Dispatchers.IO) {
    val zip = File(dest.parentFile, "${dest.name}.zip.tmp")
    try {
        input.use { source -> zip.outputStream().use { source.copyTo(it) } }
        zip.unzipTo(dest, hash)
    } finally {
        zip.delete()
    }
}
