/*
 * Runs a WorkManager step after a download. Its fields come from the input data. doWork calls the
 * subclass's verifyDownload, and notifyFinish maps the result to success or failure. Success needs
 * both a true verification and a file key in the input; the output then copies every input key,
 * sets type to complete and sets file to the absolute path. The hash value is read from the input
 * but not used in this class. reportProgress skips repeated values and, when notifications are
 * enabled, updates the notification with the given percentage.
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
 * Worker run after a download; subclasses verify the downloaded file.
 */
abstract class CompleteWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    val taskName = inputData.getString("name")
    val downloadedFile = inputData.getString("file")?.let { File(it) }
    val title = inputData.getString("title")
    val hash = inputData.getString("hash")
    val completingText = inputData.getString(TEXT_COMPLETING)
    val showNotification = inputData.getBoolean("show_notification", true)
    private val notificationBuilder = NotificationCompat.Builder(applicationContext, "downloader")
        .setContentTitle(title)
        .setContentText(completingText)
        .setSmallIcon(R.drawable.downloader_ic_notification)
        .setPriority(NotificationCompat.PRIORITY_LOW)
    /**
     * Starts at 0, so a first reportProgress call with 0 is dropped.
     */
    private var lastProgress = 0

    override suspend fun doWork(): Result =
        when (verifyDownload()) {
            true -> notifyFinish(true)
            false -> notifyFinish(false)
        }

    fun notifyFinish(result: Boolean): Result {
        if (showNotification) {
            NotificationHelper.cancelNotification(this@CompleteWorker)
        }
        // A missing file key makes the work fail even when verification returned true.
        return if (downloadedFile != null && result) {
            val data = Data.Builder()
                .putAll(inputData)
                .putString("type", "complete")
                .putString("file", downloadedFile.absolutePath)
                .build()
            Result.success(data)
        } else {
            Result.failure()
        }
    }

    /**
     * 定义进度在通知上，并将进度发送到Task
     */
    suspend fun reportProgress(progress: Int) {
        // For example, calls with 5, 5, 6 report only 5 and 6, because setProgress and the
        // notification update run only when the value changes.
        if (lastProgress == progress) return else lastProgress = progress
        val task = workDataOf(
            "name" to taskName,
            "type" to "complete",
            "progress" to 0
        )
        setProgress(task)
        if (showNotification) {
            NotificationHelper.updateNotification(this@CompleteWorker, notificationBuilder, completingText, progress)
        }
    }

    /**
     * 子类实现的，执行下载校验
     */
    abstract suspend fun verifyDownload(): Boolean

    companion object {

        const val TEXT_COMPLETING = "text_completing"
    }
}
