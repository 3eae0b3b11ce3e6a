/*
 * Copies a streamed download body into a random-access file while tracking the bytes written and
 * reporting progress to the worker at a throttled rate. It returns whether the whole copy finished
 * without an exception.
 */
package app.assets.tasks

import android.os.SystemClock
import com.obvinor.app.lib.assets.workers.AssetWorker
import java.io.RandomAccessFile
import kotlin.jvm.internal.n0_2
import kotlin.jvm.internal.o0_2
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

class DownloadCopyCoroutine(
    private val body: ResponseBody,
    private val buffer: ByteArray,
    private val outputFile: RandomAccessFile,
    private val progressRef: o0_2,
    private val worker: AssetWorker,
    private val contentLength: Long,
) :
    suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // Any exception from reading or writing is caught here, so a failure returns false instead
        // of propagating.
        return runCatching {
            body.byteStream().use { input ->
                val sizeRef = n0_2(0)
                var progress: Long = 0
                // Each read takes at most 8192 bytes and the loop stops at -1. Writes begin at the
                // file's current pointer.
                while (input.read(buffer, 0, 8192).also { sizeRef.a = it } != -1) {
                    outputFile.write(buffer, 0, sizeRef.a)
                    progress += sizeRef.a.toLong()
                    // Report progress at most once per 100 ms
                    if (abs(SystemClock.currentThreadTimeMillis() - progressRef.a) > 100L) {
                        progressRef.a = SystemClock.currentThreadTimeMillis()
                        // For example, with the last report at 120 and a clock reading of 250, the
                        // difference is 130. It reports and stores 250.
                        worker.reportProgress(progress, contentLength)
                    }
                }
            }
        }.isSuccess
    }
}
