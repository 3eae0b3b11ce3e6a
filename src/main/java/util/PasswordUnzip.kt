package util

import net.lingala.zip4j.ZipFile
import java.io.File

/**
 * Unpacks the password-protected archive [from] into [toDir]; false when it can't be read or the
 * password doesn't open it.
 */
fun unzip(from: File, toDir: File, password: String): Boolean = runCatching {
    toDir.mkdirs()
    ZipFile(from, password.toCharArray()).use { it.extractAll(toDir.absolutePath) }
    true
}.getOrDefault(false)
