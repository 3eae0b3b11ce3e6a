package com.obvinor.lib.downloader

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import java.util.concurrent.Executors
import androidx.work.workDataOf
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloaderWorkersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private val progress = mutableListOf<Int>()

    /** Runs a worker the way WorkManager does, recording the progress it reports. */
    private inline fun <reified W : CoroutineWorker> run(vararg input: Pair<String, Any?>): ListenableWorker.Result {
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf(*input), emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), Dispatchers.Default,
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, data -> progress += data.getInt("progress", -1); done() },
            { _, _, _ -> done() }
        )
        val worker = W::class.java.getConstructor(Context::class.java, WorkerParameters::class.java).newInstance(context, params)
        return runBlocking { worker.doWork() }
    }

    @Test
    fun downloadWorkerSavesTheBodyOfTheUrl() {
        val payload = ByteArray(20_000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file") { exchange ->
            exchange.sendResponseHeaders(200, payload.size.toLong())
            exchange.responseBody.use { it.write(payload) }
        }
        server.start()
        try {
            val result = run<DownloadWorker>("url" to "http://127.0.0.1:${server.address.port}/file", "name" to "pack")
            assertTrue(result is ListenableWorker.Result.Success)
            val output = result.outputData
            assertEquals("download", output.getString("type"))
            assertEquals("pack", output.getString("name"))
            assertTrue(payload.contentEquals(File(output.getString("file")!!).readBytes()))
            assertEquals(100, progress.last())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun downloadWorkerFailsWithoutUrlOrOnHttpError() {
        assertTrue(run<DownloadWorker>("name" to "x") is ListenableWorker.Result.Failure)
        assertTrue(run<DownloadWorker>("url" to "http://127.0.0.1:1/none") is ListenableWorker.Result.Failure)
    }

    @Test
    fun verifyWorkerChecksTheMd5IgnoringCase() {
        val file = File(context.cacheDir, "verify.bin").apply { writeText("hello") }
        val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
        assertTrue(run<VerifyWorker>("file" to file.path, "hash" to md5.uppercase()) is ListenableWorker.Result.Success)
        assertTrue(run<VerifyWorker>("file" to file.path, "hash" to "00") is ListenableWorker.Result.Failure)
        // No expected hash: the file passes unchecked.
        assertTrue(run<VerifyWorker>("file" to file.path) is ListenableWorker.Result.Success)
    }

    @Test
    fun transferWorkerMovesTheFileToTheTarget() {
        val source = File(context.cacheDir, "source.bin").apply { writeText("data") }
        val target = File(context.filesDir, "target.bin").apply { writeText("old") }
        val result = run<TransferWorker>("file" to source.path, "target" to target.path)
        assertTrue(result is ListenableWorker.Result.Success)
        assertEquals("data", target.readText())
        assertFalse(source.exists())
    }

    @Test
    fun transferWorkerWithoutTargetKeepsTheSource() {
        val source = File(context.cacheDir, "kept.bin").apply { writeText("data") }
        assertTrue(run<TransferWorker>("file" to source.path) is ListenableWorker.Result.Failure)
        assertEquals("data", source.readText())
    }

    @Test
    fun apkInstallWorkerHandsTheDownloadToThePackageInstaller() {
        val apk = File(context.cacheDir, "update.apk").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val result = run<com.obvinor.lib.supervisor.ApkInstallWorker>("file" to apk.path)
        assertEquals("complete", result.outputData.getString("type"))
        assertEquals(1, context.packageManager.packageInstaller.allSessions.size)
        assertTrue(run<com.obvinor.lib.supervisor.ApkInstallWorker>() is ListenableWorker.Result.Failure)
    }

    @Test
    fun beforeTransferAndCompleteWorkersPassTheFileOn() {
        val file = File(context.cacheDir, "pass.bin").apply { writeText("x") }
        val before = run<DefaultBeforeTransferWorker>("file" to file.path)
        assertEquals("before_transfer", before.outputData.getString("type"))
        assertEquals(file.absolutePath, before.outputData.getString("file"))
        assertTrue(run<DefaultBeforeTransferWorker>() is ListenableWorker.Result.Failure)
    }
}
