package app.assets.tasks

import app.support.computeMd5
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ReadApkBytesLambda(
    private val file: File
) : suspend (CoroutineScope) -> String? {
    /**
     * Returns whatever computeMd5 gives for the file, which may be null.
     */
    override suspend fun invoke(scope: CoroutineScope): String? {
        return computeMd5(file)
    }
}
