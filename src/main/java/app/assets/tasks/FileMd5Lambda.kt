package app.assets.tasks

import com.obvinor.common.tools.Md5Utils
import java.io.File
import kotlinx.coroutines.CoroutineScope

class FileMd5Lambda(
    private val file: File
) : suspend (CoroutineScope) -> String? {
    /**
     * Returns the MD5 of the file's content as hex digits.
     */
    override suspend fun invoke(scope: CoroutineScope): String? {
        return Md5Utils.getFileMd5(file)
    }
}
