package com.obvinor.feature.aibo.worker

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboPackageInstallWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun run(vararg input: Pair<String, Any?>): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf(*input), emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> done() },
            { _, _, _ -> done() }
        )
        return try {
            runBlocking { AiboPackageInstallWorker(context, params).doWork() }
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun aDownloadThatIsNoBundleOrLacksItsPersonaIsNotInstalled() {
        val file = File(context.cacheDir, "pack.zip").apply { writeText("not a bundle") }
        val task = arrayOf("name" to "pack", "hash" to "abc", "file" to file.absolutePath, "show_notification" to false)

        assertTrue(run(*task) is ListenableWorker.Result.Failure)
        assertTrue(run(*task, AiboPackageInstallWorker.PERSONA_KEY to "miruku") is ListenableWorker.Result.Failure)
    }
}
