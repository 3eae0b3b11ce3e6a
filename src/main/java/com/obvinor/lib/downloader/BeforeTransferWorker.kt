/*
 * Runs a WorkManager step before a transfer. Its fields are read once from the work's input data.
 * doWork calls the subclass's transferFile, and notifyFinish turns the Boolean into the work
 * result. On success, the output keeps every input key, sets type to before_transfer and sets file
 * to the prepared file's absolute path, so a chained worker receives the same keys; on failure no
 * output data is returned. reportProgress lets subclasses publish progress data and, when
 * notifications are enabled, update a low-priority notification on the downloader channel.
 */
package com.obvinor.lib.downloader

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.obvinor.lib.megami.R
import java.io.File
import notification.NotificationHelper

/**
 * Worker run before an upload or download; subclasses prepare the file to transfer.
 */
abstract class BeforeTransferWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    val taskName = inputData.getString("name")
    /**
     * Null when the input has no file key; notifyFinish then returns failure even if transferFile
     * succeeded.
     */
    val preposedFile = inputData.getString("file")?.let { File(it) }
    val transferredFile = inputData.getString("target")?.let { File(it) }
    val title = inputData.getString("title")
    val transferringText = inputData.getString(TEXT_TRANSFERRING)
    /**
     * Defaults to true when the key is absent, so notifications are shown unless the caller turns
     * them off.
     */
    val showNotification = inputData.getBoolean("show_notification", true)
    private val notificationBuilder = NotificationCompat.Builder(applicationContext, "downloader")
        .setContentTitle(title)
        .setContentText(transferringText)
        .setSmallIcon(R.drawable.downloader_ic_notification)
        .setPriority(NotificationCompat.PRIORITY_LOW)

    override suspend fun doWork(): Result =
        when (transferFile()) {
            true -> notifyFinish(preposedFile)
            false -> notifyFinish(null)
        }

    fun notifyFinish(preposedFile: File? = null): Result {
        if (showNotification) {
            NotificationHelper.cancelNotification(this@BeforeTransferWorker)
        }
        // A null file means failure, which is how the false branch of doWork reports failure.
        return if (preposedFile != null) {
            // putAll runs first so the type and file entries written after it overwrite any input
            // values under those keys.
            val data = Data.Builder()
                .putAll(inputData)
                .putString("type", "before_transfer")
                .putString("file", preposedFile.absolutePath)
                .build()
            Result.success(data)
        } else {
            Result.failure()
        }
    }

    /**
     * 定义进度在通知上，并将进度发送到Task
     */
    suspend fun reportProgress() {
        val progress = workDataOf(
            "name" to taskName,
            "type" to "before_transfer",
            "progress" to 0
        )
        setProgress(progress)
        if (showNotification) {
            NotificationHelper.updateNotification(this@BeforeTransferWorker, notificationBuilder, transferringText, 0)
        }
    }

    /**
     * 子类实现的，执行文件处理
     */
    abstract suspend fun transferFile(): Boolean

    companion object {

        const val TEXT_TRANSFERRING = "text_transferring"
    }
}
