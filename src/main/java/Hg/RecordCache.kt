package Hg

import java.io.File

/** Recordings made while the AI chat screen is open; cleared when it closes. */
object RecordCache {
    private val files = mutableListOf<File>()

    @Synchronized
    fun add(file: File) {
        files.add(file)
    }

    @Synchronized
    fun clear() {
        files.clear()
    }
}
