package consumer

import java.io.File

/**
 * Takes a file the persona engine is done with (a downloaded bundle once it is copied in).
 */
fun interface FileConsumer {
    fun consume(file: File)
}
