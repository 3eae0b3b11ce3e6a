/*
 * Moves a file to a target path as a WorkManager job. It reports zero progress, copies the source
 * over any existing target, deletes the source and finishes with the target path. The name, file,
 * target, title, transferring text and show_notification input values are read once at
 * construction. buildResult cancels the progress notification before doWork returns, so every
 * outcome clears it when notifications are enabled.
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

class TransferWorker(
        appContext: Context,
        params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    companion object {
        const val TRANSFERRING_TEXT_KEY = "text_transferring"
    }

    private val name = inputData.getString("name")
    private val file = inputData.getString("file")?.let { File(it) }
    private val target = inputData.getString("target")?.let { File(it) }
    private val title = inputData.getString("title")
    private val transferringText = inputData.getString(TRANSFERRING_TEXT_KEY)
    /**
     * Defaults to true when the key is absent, so the notification shows unless the caller passes
     * false.
     */
    private val showNotification = inputData.getBoolean("show_notification", true)

    private val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "downloader"
    ).apply {
        setContentTitle(title)
        setContentText(transferringText)
        setSmallIcon(R.drawable.downloader_ic_notification)
        priority = NotificationCompat.PRIORITY_LOW
    }

    private fun buildResult(file: File? = null): Result {
        if (showNotification)
            NotificationHelper.cancel(this)

        // Success output keeps every input entry but replaces file with the destination path, so
        // the result carries the moved file under the same key the input used.
        return if (file != null) {
            val data: Data = Data.Builder()
                    .putAll(inputData)
                    .putString("type", "transfer")
                    .putString("file", file.absolutePath)
                    .build()
            Result.success(data)
        } else Result.failure()
    }

    private suspend fun publishStartProgress() {
        setProgress(workDataOf(
                "name" to name,
                "type" to "transfer",
                "progress" to 0
        ))

        if (showNotification)
            NotificationHelper.showProgress(
                    this,
                    notificationBuilder,
                    transferringText,
                    0
            )
    }

    override suspend fun doWork(): Result {
        publishStartProgress()

        val result = file?.let { file ->
            try {
                target?.apply {
                    // Deleting first lets copyTo, called with its default of not overwriting,
                    // succeed when the target already exists.
                    if (exists()) delete()
                    file.copyTo(this)
                }
                // The source is removed only after copyTo returns, so a thrown copy error leaves
                // it in place. With no target nothing is copied, and the null result makes the job
                // fail.
                if (target != null) file.delete()
                target
            } catch (e: Throwable) {
                null
            }
        }
        return buildResult(result)
    }
}
