package com.obvinor.feature.aibo.utils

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
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.InstallPromptHolder
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpressionHelperTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun install(vararg input: Pair<String, Any?>): ListenableWorker.Result {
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
            runBlocking { ExpressionHelper.ExpressionInstallWorker(context, params).doWork() }
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun expressionPackIsUnpackedForItsPersonaWithTheHashAsPassword() {
        val source = File(context.cacheDir, "play.json").apply { writeText("{}") }
        val zip = File(context.cacheDir, "miruku_expression.zip")
        ZipFile(zip, "h4sh".toCharArray()).use {
            it.addFile(source, ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.ZIP_STANDARD })
        }
        val task = arrayOf(
            "name" to "miruku_expression", "file" to zip.absolutePath, "show_notification" to false,
            ExpressionHelper.PERSONA_NAME to "miruku"
        )

        assertTrue(install(*task, "hash" to "wrong") is ListenableWorker.Result.Failure)
        assertTrue(install(*task, "hash" to "h4sh") is ListenableWorker.Result.Success)
        assertEquals("{}", File(InstallPromptHolder.expressionDir(), "miruku/play.json").readText())
        assertFalse(runBlocking { ExpressionHelper.isExpressionReady("miruku", "h4sh") })
    }

    @Test
    fun anInstalledExpressionPackReadsAsReady() {
        val files = listOf("sleep.json", "play.json", "stop.json", "ic_avatar.png", "ic_avatar_night.png", "ic_avatar_small.png")
            .map { File(context.cacheDir, it).apply { writeText("{}") } }
        val zip = File(context.cacheDir, "rin_expression.zip")
        ZipFile(zip, "h4sh".toCharArray()).use { z ->
            files.forEach { z.addFile(it, ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.ZIP_STANDARD }) }
        }

        assertTrue(install(
            "name" to "rin_expression", "file" to zip.absolutePath, "show_notification" to false,
            ExpressionHelper.PERSONA_NAME to "rin", "hash" to "h4sh"
        ) is ListenableWorker.Result.Success)
        assertTrue(runBlocking { ExpressionHelper.isExpressionReady("rin", "h4sh") })
    }
}
