package download

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obvinor.lib.downloader.VerifyWorker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest

/** A download as the aibo screens start it: WorkManager runs the download, then the verify step. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {

    @Test
    fun downloadThenVerifyBothSucceed() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("pack-data")); start() }
        val context = ApplicationProvider.getApplicationContext<Context>()
        try {
            val md5 = MessageDigest.getInstance("MD5").digest("pack-data".toByteArray())
                .joinToString("") { "%02x".format(it) }
            DownloadManager.download(context, "pack", "env") {
                fileUrl(server.url("/pack.zip").toString())
                saveFile(File(context.cacheDir, "pack.zip").absolutePath)
                fileHash(md5)
                enqueue(VerifyWorker::class.java)
            }
            val work = WorkManager.getInstance(context)
            val end = System.currentTimeMillis() + 10_000
            var infos = work.getWorkInfosForUniqueWork("pack").get()
            while (infos.any { !it.state.isFinished } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                infos = work.getWorkInfosForUniqueWork("pack").get()
            }
            assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), infos.map { it.state })
            assertEquals("/pack.zip", server.takeRequest().path)
        } finally {
            server.shutdown()
        }
    }
}
