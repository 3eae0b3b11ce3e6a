package stream

import java.io.BufferedInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

object StreamUtils {

    /** The entry's content: gzip-packed entries are unpacked, others are read as they are. */
    fun decode(input: InputStream): InputStream {
        val buffered = BufferedInputStream(input)
        buffered.mark(2)
        val b0 = buffered.read()
        val b1 = buffered.read()
        buffered.reset()
        val gzip = b0 == 0x1f && b1 == 0x8b
        return if (gzip) GZIPInputStream(buffered) else buffered
    }

    fun readText(input: InputStream): String = input.use { decode(it).bufferedReader().readText() }
}
