package download

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.io.File
import com.obvinor.lib.downloader.DefaultBeforeTransferWorker
import com.obvinor.lib.downloader.DownloadWorker
import com.obvinor.lib.downloader.TransferWorker
import com.obvinor.lib.downloader.VerifyWorker
import java.util.concurrent.Executors
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val pool = Executors.newFixedThreadPool(2)
    private val server = MockWebServer()
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        workManager = WorkManagerImpl(context, Configuration.Builder().setExecutor(pool).build(), WorkManagerTaskExecutor(pool))
        WorkManagerImpl.setDelegate(workManager)
        server.start()
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        workManager.close()
        pool.shutdownNow()
        server.shutdown()
    }

    /** Asks for a download as EnvHelper does and returns the worker classes of the enqueued chain. */
    private fun enqueue(target: File?): List<String> {
        DownloadManager.download(context, "env-pack", "env") {
            fileUrl(server.url("/env.zip").toString())
            target?.let { saveFile(it.absolutePath) }
            fileHash("00")
        }
        var infos = emptyList<WorkInfo>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("env-pack").get()
            if (infos.isNotEmpty()) return infos.flatMap { it.tags }.filter { it.startsWith("com.obvinor.lib.") }.sorted()
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun downloadIsVerifiedThenMovedToTheSaveFile() {
        assertEquals(
            listOf(DefaultBeforeTransferWorker::class.java.name, DownloadWorker::class.java.name, TransferWorker::class.java.name, VerifyWorker::class.java.name),
            enqueue(File(context.cacheDir, "env-pack.zip"))
        )
    }

    @Test
    fun withoutSaveFileTheDownloadIsOnlyVerified() {
        assertEquals(listOf(DownloadWorker::class.java.name, VerifyWorker::class.java.name), enqueue(null))
    }

    @Test
    fun aFailedVerifyShowsInTheTypesTaskList() {
        // The work runs here, in the app's process, as it does in the app
        workManager.close()
        val configuration = Configuration.Builder().setExecutor(pool).setDefaultProcessName(Application.getProcessName()).build()
        workManager = WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(pool))
        WorkManagerImpl.setDelegate(workManager)
        server.enqueue(MockResponse().setBody("pack"))
        DownloadManager.download(context, "env-pack", "env") {
            fileUrl(server.url("/env.zip").toString())
            fileHash("00")
        }
        var tasks: List<DownloadManager.DownloadTask>? = null
        DownloadManager.observeGroup(context, "env").observeForever { tasks = it }
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val chain = WorkManager.getInstance(context).getWorkInfosForUniqueWork("env-pack").get()
            if (chain.isNotEmpty() && chain.all { it.state.isFinished } && tasks?.singleOrNull()?.isFinished() == true) {
                assertEquals(WorkInfo.State.FAILED, tasks!!.single().workState)
                return
            }
            Thread.sleep(20)
        }
        throw AssertionError("the task did not end: $tasks")
    }
}
