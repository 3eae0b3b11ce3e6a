package util

import bundle.BundleArchive
import environment.PersonaEnvironment
import java.io.File
import java.security.MessageDigest

/**
 * Path helpers of the persona engine: bundle archives, their place in the engine's folder and
 * their hashes.
 */
object StringUtils {

    fun getArchive(path: String): BundleArchive? = BundleArchive.open(path)

    /**
     * Copies a downloaded bundle into the engine's bundle folder and returns its new path; null
     * when the file is no bundle. With [consume], the downloaded file is then handed to the
     * host's file consumer.
     */
    fun openArchive(filePath: String, consume: Boolean): String? {
        val source = File(filePath)
        getArchive(filePath) ?: return null
        val folder = File(PersonaEnvironment.PERSONA_BASE_PATH, "bundles").apply { mkdirs() }
        val target = File(folder, source.name)
        if (target.absolutePath != source.absolutePath) source.copyTo(target, overwrite = true)
        if (consume) PersonaEnvironment.fileConsumer?.consume(source)
        return target.absolutePath
    }

    /** The file's MD5 as lower-case hex, null when it can't be read. */
    fun computeHash(filePath: String): String? = runCatching {
        val digest = MessageDigest.getInstance("MD5")
        File(filePath).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }.getOrNull()
}
