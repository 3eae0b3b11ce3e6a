/*
 * Downloads the URL from the worker's input data into a file with a random UUID name under the
 * app's external "downloads" directory, as a WorkManager coroutine worker. doWork fetches the body
 * through the shared Retrofit DownloadApi, then saveStream copies it in 8 KB chunks and calls
 * reportProgress as bytes arrive. Progress goes out as WorkManager progress data and, unless
 * turned off, through NotificationHelper. Every exit path ends in buildResult, which returns
 * success only when it is given the saved file.
 */
package com.obvinor.lib.downloader

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.obvinor.lib.megami.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.create
import support.DownloadApi
import notification.NotificationHelper

class DownloadWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {
    companion object {
        /**
         * One client and Retrofit instance are built once and shared by every worker of this
         * class; only the connect timeout is set.
         */
        private val CLIENT_BUILDER = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
        private val RETROFIT =
                Retrofit.Builder().client(CLIENT_BUILDER.build()).baseUrl("https://obvinor.cn")
                        .build()

        private const val TEXT_DOWNLOADING_KEY = "text_downloading"
        private const val BUFFER_SIZE = 1024 * 8
        private const val MAX_PROGRESS = 100
    }

    private val downloadDir = appContext.getExternalFilesDir("downloads")

    private val url = inputData.getString("url")
    private val name = inputData.getString("name")
    private val title = inputData.getString("title")
    private val downloadingText = inputData.getString(TEXT_DOWNLOADING_KEY)
    private val showNotification = inputData.getBoolean("show_notification", true)

    private val notificationBuilder =
            NotificationCompat.Builder(applicationContext, "downloader")
                    .setContentTitle(title)
                    .setContentText(downloadingText)
                    .setSmallIcon(R.drawable.downloader_ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_LOW)

    /**
     * Starts at 0, so the first reportProgress(0) in doWork returns at once and publishes nothing.
     */
    private var lastProgress = 0

    override suspend fun doWork(): Result {
        return try {
            reportProgress(0)
            // A missing url or a null body ends as a failure without any network copy.
            val downloadUrl = url ?: return buildResult()
            val responseBody = RETROFIT.create<DownloadApi>().download(downloadUrl) ?: return buildResult()
            saveStream(responseBody.byteStream(), responseBody.contentLength())
        } catch (t: Throwable) {
            buildResult()
        }
    }

    private suspend fun reportProgress(progress: Int) {
        // Publishes only when the whole percent changes, so most 8 KB chunks trigger no update.
        if (lastProgress == progress) return
        lastProgress = progress

        setProgress(
                workDataOf("name" to name, "type" to "download", "progress" to progress)
        )

        if (showNotification) {
            NotificationHelper.updateProgress(
                    this, notificationBuilder, downloadingText, progress
            )
        }
    }

    private suspend fun saveStream(inputStream: InputStream, fileSize: Long): Result {
        return withContext(Dispatchers.IO) {
            val downloadDir = this@DownloadWorker.downloadDir ?: return@withContext buildResult()
            // The file name comes from a random UUID, not from the "name" input, so two downloads
            // never share a file.
            val file = File(downloadDir, UUID.randomUUID().toString())

            if (!downloadDir.exists() && !downloadDir.mkdirs()) {
                return@withContext buildResult()
            }
            // Only an exception from createNewFile fails here.
            val fileInfoCreated = runCatching { file.createNewFile() }.isSuccess
            if (!fileInfoCreated) return@withContext buildResult()

            try {
                var readBytes = 0L
                val bytes = ByteArray(BUFFER_SIZE)
                // use closes both streams whether the loop finishes or throws.
                BufferedOutputStream(FileOutputStream(file)).use { outputStream ->
                    inputStream.use { inputStream ->
                        while (true) {
                            val length = inputStream.read(bytes, 0, BUFFER_SIZE)
                            if (length == -1) break
                            outputStream.write(bytes, 0, length)

                            readBytes += length
                            // contentLength is -1 when the size is unknown, so no percentages are
                            // sent until the final 100.
                            if (fileSize > 0) {
                                // Multiplying before dividing keeps Long precision: 8192 of
                                // 1,000,000 bytes gives 819200 / 1000000 = 0, and 10240 bytes
                                // gives 1.
                                val progress = (MAX_PROGRESS * readBytes / fileSize).toInt()
                                reportProgress(progress)
                            }
                        }
                    }
                }

                reportProgress(MAX_PROGRESS)
            } catch (t: Throwable) {
                return@withContext buildResult()
            }
            buildResult(file)
        }
    }

    /**
     * On success the result holds all input keys, with "type" set to "download" and "file" holding
     * the absolute path.
     */
    private fun buildResult(
            file: File? = null
    ): Result {
        if (showNotification) {
            NotificationHelper.complete(this)
        }
        return if (file != null) {
            Result.success(
                    Data.Builder().putAll(inputData)
                            .putString("type", "download").putString("file", file.absolutePath)
                            .build()
            )
        } else {
            Result.failure()
        }
    }
}
