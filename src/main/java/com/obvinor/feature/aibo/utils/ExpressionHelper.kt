/*
 * Checks, downloads, installs and loads per-persona expression assets: Lottie animation JSON and
 * avatar images. downloadExpression asks the API for an expression package for the current persona
 * and skips it when isExpressionReady already finds its hash marker and assets. Otherwise it
 * queues a download, and ExpressionInstallWorker unzips the archive into the persona's expression
 * directory, using the package hash as password, then drops an empty marker file named after the
 * hash. avatarFile and loadAnimation read that directory for the current persona.
 */
package com.obvinor.feature.aibo.utils

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.WorkerParameters
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.lib.downloader.CompleteWorker
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import download.DownloadManager
import ng.ToastUtil.safeRequest
import remote.AiboApiClient
import state.SleepState
import storage.InstallPromptHolder
import util.unzip
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ExpressionHelper {

    const val PERSONA_NAME = "persona_name"

    // Ready when the package hash marker and every expression asset are present; a blank persona counts as ready.
    suspend fun isExpressionReady(personaName: String, hash: String): Boolean {
        return withContext(Dispatchers.IO) {
            if (personaName.isBlank()) return@withContext true
            val dirForZip = File(InstallPromptHolder.zipDir(), personaName)
            // The marker is named after the package hash, so a package with a new hash fails here
            // even if older assets are still installed, and that triggers a fresh download.
            if (!File(dirForZip, hash).exists()) {
                return@withContext false
            }
            val dirForInstall = File(InstallPromptHolder.expressionDir(), personaName)
            File(dirForInstall, "sleep.json").exists() &&
                    File(dirForInstall, "play.json").exists() &&
                    File(dirForInstall, "stop.json").exists() &&
                    File(dirForInstall, "ic_avatar.png").exists() &&
                    File(dirForInstall, "ic_avatar_night.png").exists() &&
                    File(dirForInstall, "ic_avatar_small.png").exists()
        }
    }

    suspend fun downloadExpression(context: Context): LiveData<DownloadManager.State>? {
        val persona = PersonaPref.persona
        val packageResult =
            safeRequest(context) {
                AiboApiClient.fetchPackages(persona, AiboPackage.TYPE_EXPRESSION, 0, 1)
            }
        // Null comes back when the request yields no package or when the package is already
        // installed, so callers get LiveData only for a download this call started.
        val item = packageResult?.body?.firstOrNull() ?: return null
        val hash = item.fileHash
        if (isExpressionReady(persona, hash)) return null

        val downloadManager = DownloadManager
        val tag = item.machineName
        val category = "expression"
        // The tag equals item.machineName, the key passed to observe below. The persona goes into
        // the input data because the worker reads PERSONA_NAME to choose its install directory.
        downloadManager.download(context, tag, category) {
            fileUrl(item.fileUrl)
            saveFile(File(context.cacheDir, item.machineName + ".zip").absolutePath)
            fileHash(item.fileHash)
            showNotification(false)
            extra {
                putString(PERSONA_NAME, persona)
            }
            enqueue(ExpressionInstallWorker::class.java)
        }
        return downloadManager.observe(context, item.machineName)
    }

    class ExpressionInstallWorker(appContext: Context, params: WorkerParameters) :
        CompleteWorker(appContext, params) {
        override suspend fun verifyDownload(): Boolean {
            // Without the persona name there is no target directory, so verification fails instead
            // of unzipping.
            val dirName = inputData.getString(PERSONA_NAME) ?: return false
            val taskName = taskName
            if (taskName.isNullOrBlank()) return false
            val hash = hash
            val maybeZip = this.downloadedFile
            return if (hash.isNullOrBlank() || maybeZip == null || !maybeZip.exists()) {
                false
            } else {
                // The marker is written only after unzip reports success, so a failed unzip leaves
                // isExpressionReady false and a later downloadExpression retries.
                unzip(
                    from = maybeZip,
                    toDir = File(InstallPromptHolder.expressionDir(), dirName),
                    password = hash,
                ).also { if (it) writeHashMarker(dirName, hash) }
            }
        }

        private fun writeHashMarker(dirName: String, hash: String) {
            // Failures here are swallowed and verifyDownload still returns true. A missing marker
            // then shows up as not ready on the next check and causes a re-download.
            runCatching {
                val dirForZip = File(InstallPromptHolder.zipDir(), dirName)
                dirForZip.mkdirs()
                File(dirForZip, hash).createNewFile()
            }
        }
    }

    /**
     * After [persona] was chosen: fetches its expression pack when it is the persona in use (the
     * pack follows the chosen persona, see [downloadExpression]).
     */
    suspend fun refresh(context: Context, persona: String) {
        if (persona == PersonaPref.persona) downloadExpression(context)
    }

    fun avatarFile(): File {
        return File(InstallPromptHolder.expressionDir(), PersonaPref.persona).let {
            if (isDaytime()) File(it, "ic_avatar.png") else File(it, "ic_avatar_night.png")
        }
    }

    fun isDaytime(): Boolean {
        val hour = GregorianCalendar.getInstance(Locale.getDefault())
            .get(Calendar.HOUR_OF_DAY)

        // The range is inclusive of whole hours, so 06:00 through 20:59 counts as daytime and
        // 21:00 through 05:59 selects the night avatar.
        return hour in 6..20
    }

    suspend fun loadAnimation(play: Boolean): LottieComposition? {
        // Sleeping takes precedence, so the sleep animation is shown even when play is true.
        val filename = when {
            SleepState.isSleeping() -> "sleep.json"
            play -> "play.json"
            else -> "stop.json"
        }
        val file = File(InstallPromptHolder.expressionDir(), PersonaPref.persona).resolve(filename)

        // A missing file or a JSON that fails to parse both produce null, and callers cannot tell
        // the two apart.
        return if (file.exists()) {
            withContext(Dispatchers.IO) {
                runCatching {
                    file.inputStream().use {
                        LottieCompositionFactory.fromJsonInputStreamSync(it, file.absolutePath).value
                    }
                }.getOrNull()
            }
        } else {
            null
        }
    }

    suspend fun deleteExpression(machineName: String) {
        val file = File(InstallPromptHolder.expressionDir(), machineName)
        withContext(Dispatchers.IO) {
            // Only an existing directory is removed, and the boolean result is discarded.
            file.exists() && file.isDirectory && file.deleteRecursively()
        }
    }
}
