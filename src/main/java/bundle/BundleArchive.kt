package bundle

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile

/**
 * A persona bundle: an asar archive. Its header is a pickled JSON tree of the files (offset and
 * size of each, relative to the end of the header), followed by the files' bytes.
 */
class BundleArchive private constructor(val path: String, private val root: JsonObject, private val dataOffset: Long) {

    inner class Entry(val name: String, private val offset: Long, val size: Int) {
        fun openStream(): InputStream {
            val bytes = ByteArray(size)
            RandomAccessFile(path, "r").use {
                it.seek(dataOffset + offset)
                it.readFully(bytes)
            }
            return ByteArrayInputStream(bytes)
        }
    }

    /** The file at [innerPath] ("/a/b.json" or "a/b.json"), null when the archive has none. */
    fun getFile(innerPath: String): Entry? {
        var node: JsonObject = root
        val parts = innerPath.split('/', '\\').filter { it.isNotEmpty() }
        if (parts.isEmpty()) return null
        for (part in parts) {
            val files = node.getAsJsonObject("files") ?: return null
            node = files.get(part)?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        }
        if (node.has("files")) return null
        val size = node.get("size")?.asInt ?: return null
        val offset = node.get("offset")?.asString?.toLongOrNull() ?: 0L
        return Entry(parts.last(), offset, size)
    }

    companion object {
        /** Null when the file is missing or is no asar archive. */
        fun open(path: String): BundleArchive? = runCatching {
            RandomAccessFile(File(path), "r").use { file ->
                // Pickle of the header size: payload size (4), header size (4).
                readUInt(file)
                val headerSize = readUInt(file)
                // Pickle of the header string: payload size (4), string length (4), string.
                readUInt(file)
                val length = readUInt(file)
                val json = ByteArray(length.toInt())
                file.readFully(json)
                val root = JsonParser.parseString(String(json, Charsets.UTF_8)).asJsonObject
                BundleArchive(path, root, 8 + headerSize)
            }
        }.getOrNull()

        private fun readUInt(file: RandomAccessFile): Long {
            val b = ByteArray(4)
            file.readFully(b)
            return (b[0].toLong() and 0xff) or ((b[1].toLong() and 0xff) shl 8) or
                ((b[2].toLong() and 0xff) shl 16) or ((b[3].toLong() and 0xff) shl 24)
        }
    }
}
