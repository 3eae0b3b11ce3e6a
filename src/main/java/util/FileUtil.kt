package util

import java.io.File

/**
 * File checks used before a file is read.
 */
object FileUtil {

    /** True when [path] is not blank and names an existing file. */
    @JvmStatic
    fun isValidPath(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        return File(path).isFile
    }
}
