/*
 * Checks a file against an expected MD5 hash as a WorkManager job. doWork skips the check and
 * succeeds when no hash is supplied. Otherwise computeHash streams the file through MessageDigest
 * in 64 KiB chunks, reporting percent progress through publishProgress, and the hex digest is
 * compared with the expected value ignoring case. buildResult clears the notification and returns
 * either the input data tagged with type verify or a failure.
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
import java.security.MessageDigest
import notification.NotificationHelper

class VerifyWorker(
        appContext: Context,
        params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    companion object {
        const val HASH_KEY = "hash"
        const val TEXT_VERIFYING_KEY = "text_verifying"
        const val BUFFER_SIZE = 64 * 1024

        /**
         * Returns null for a null or empty array. Otherwise each byte is masked to 0..255 and
         * written as two lowercase hex digits, so byte -1 becomes ff and a 16-byte MD5 digest
         * gives 32 characters.
         */
        fun toHexString(src: ByteArray?): String? {
            val stringBuilder = StringBuilder("")
            if (src == null || src.isEmpty()) return null
            for (b in src) {
                val byte = b.toInt() and 0xFF
                val hv = String.format("%02x", byte)
                stringBuilder.append(hv)
            }
            return stringBuilder.toString()
        }
    }

    private val name = inputData.getString("name")
    private val file = inputData.getString("file")?.let { File(it) }
    private val title = inputData.getString("title")
    private val expectedHash = inputData.getString(HASH_KEY)
    private val verifyingText = inputData.getString(TEXT_VERIFYING_KEY)
    private val showNotification = inputData.getBoolean("show_notification", true)

    private val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "downloader"
    ).apply {
        setContentTitle(title)
        setContentText(verifyingText)
        setSmallIcon(R.drawable.downloader_ic_notification)
        priority = NotificationCompat.PRIORITY_LOW
    }

    /**
     * Last percent sent, checked in publishProgress so that repeated equal values publish nothing.
     */
    private var lastProgress = 0

    private suspend fun computeHash(): String? {
        val file = file ?: return null
        // A missing path or a directory yields null, which doWork treats as a hash mismatch.
        if (!file.isFile) return null
        publishProgress(0)
        val digestMd5: MessageDigest
        try {
            val fileLength = file.length()
            digestMd5 = MessageDigest.getInstance("MD5")
            var readLength: Long = 0
            file.inputStream().use {
                val bufferedInput = it
                val buffer = ByteArray(BUFFER_SIZE)
                var bytes = bufferedInput.read(buffer, 0, BUFFER_SIZE)
                while (bytes != -1) {
                    digestMd5.update(buffer, 0, bytes)
                    readLength += bytes
                    // Percent of bytes read so far. For a 200 KiB file, the first 64 KiB chunk
                    // gives 100*65536/204800 = 32. An empty file returns -1 on the first read, so
                    // this division by a zero length is never reached.
                    val progress = (100 * readLength / fileLength).toInt()
                    publishProgress(progress)
                    bytes = bufferedInput.read(buffer, 0, BUFFER_SIZE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        val hash = digestMd5.digest()
        val hashHex = toHexString(hash)
        publishProgress(100)
        return hashHex
    }

    private fun buildResult(file: File? = null): Result {
        if (showNotification)
            NotificationHelper.cancel(this)

        return if (file != null) {
            val data: Data = Data.Builder()
                    .putAll(inputData)
                    .putString("type", "verify")
                    .putString("file", file.absolutePath)
                    .build()
            Result.success(data)
        } else Result.failure()
    }

    private suspend fun publishProgress(progress: Int) {
        if (lastProgress == progress) return
        lastProgress = progress
        setProgress(workDataOf(
                "name" to name,
                "type" to "verify",
                "progress" to progress
        ))

        if (showNotification)
            NotificationHelper.showProgress(
                    this,
                    notificationBuilder,
                    verifyingText,
                    progress
            )
    }

    override suspend fun doWork(): Result {
        // With no expected hash the file passes through unchecked, though a null file still fails
        // in buildResult.
        val expected = expectedHash ?: return buildResult(file)
        val computedHash = computeHash()?.lowercase()

        // A null computed hash never equals the non-null expected value, so unreadable files fail
        // here.
        if (computedHash != expected.lowercase()) {
            return buildResult()
        }

        return buildResult(file)
    }
}
