/*
 * Manages downloaded environment packages and the two shared EnvironmentDrawable instances.
 * observeEnvDownload queues a zip download, and EnvInstallWorker then unzips it into a per-name
 * directory under InstallPromptHolder.envDir(). isEnvReady checks that directory against a file
 * named after the hash and against index.json. loadEnv parses index.json and binds the same item
 * list to both drawables on the main thread, and applyOffset and loadEnv both set the same
 * alignment on both drawables.
 */
package com.obvinor.feature.aibo.utils

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.WorkerParameters
import archive.unzipTo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.lib.downloader.CompleteWorker
import download.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.InstallPromptHolder
import java.io.File

object EnvHelper {

    /**
     * The drawables are built on first access, and each getter below returns that same instance
     * every time.
     */
    private val primaryDrawableLazy = lazy { EnvironmentDrawable() }
    private val secondaryDrawableLazy = lazy { EnvironmentDrawable() }

    val primaryDrawable: EnvironmentDrawable get() = primaryDrawableLazy.value
    val secondaryDrawable: EnvironmentDrawable get() = secondaryDrawableLazy.value

    fun applyOffset(offset: Float) {
        primaryDrawable.alignment = offset
        secondaryDrawable.alignment = offset
    }
    private val gson = Gson()

    /** 构建环境包下载任务，并返回其当前一步的 LiveData */
    fun observeEnvDownload(context: Context, pkg: AiboPackage): LiveData<DownloadManager.DownloadTask?> {
        // The task is keyed by machineName, and the same key is used below to fetch its LiveData.
        DownloadManager.download(context, pkg.machineName, "env") {
            fileUrl(pkg.fileUrl)
            // The zip is saved in the cache dir as "<machineName>.zip" and reaches the worker as
            // downloadedFile.
            saveFile(File(context.cacheDir, "${pkg.machineName}.zip").absolutePath)
            fileHash(pkg.fileHash)
            encryptDownloadFile(false)
            enqueue(EnvInstallWorker::class.java)
        }
        return DownloadManager.getTaskLiveData(context, pkg.machineName)
    }

    /** 检查环境包是否已下载且完整（index.json 中列出的文件全部存在）；名称为空时视为就绪 */
    suspend fun isEnvReady(machineName: String, hash: String): Boolean =
        withContext(Dispatchers.IO) {
            if (machineName.isBlank()) return@withContext true
            val dir = File(InstallPromptHolder.envDir(), machineName)
            // A directory without a file named after this hash counts as not ready, even if other
            // files are present.
            if (!File(dir, hash).exists()) return@withContext false

            val indexFile = File(dir, "index.json")
            // A missing or unparsable index.json gives an empty list, so the check passes once the
            // hash file exists.
            val envIndex = runCatching {
                gson.fromJson<List<EnvironmentDrawable.EnvItem>>(
                    JsonReader(indexFile.inputStream().bufferedReader()),
                    object : TypeToken<List<EnvironmentDrawable.EnvItem>>() {}.type
                )
            }.getOrDefault(emptyList())
            for (item in envIndex) {
                // An index entry with a null path makes the environment not ready.
                val relPath = item.path ?: return@withContext false
                if (!File(dir, relPath).exists()) return@withContext false
            }
            true
        }

    /** 加载环境到两个 drawable：在 IO 线程解析 index.json，在主线程绑定 */
    suspend fun loadEnv(machineName: String, offset: Float) {
        if (machineName.isBlank()) {
            primaryDrawable.clearCache()
            secondaryDrawable.clearCache()
            return
        }
        // If the read fails or yields null, the list is empty, so both drawables are loaded with
        // no items.
        val envIndex = withContext(Dispatchers.IO) {
            val dir = File(InstallPromptHolder.envDir(), machineName)
            val indexFile = File(dir, "index.json")
            runCatching {
                gson.fromJson<List<EnvironmentDrawable.EnvItem>>(
                    JsonReader(indexFile.inputStream().bufferedReader()),
                    object : TypeToken<List<EnvironmentDrawable.EnvItem>>() {}.type
                )
            }.getOrNull()
        } ?: emptyList()

        // Both drawables get the same items, and alignment is set after loadItems.
        withContext(Dispatchers.Main) {
            primaryDrawable.loadItems(machineName, *envIndex.toTypedArray())
            primaryDrawable.alignment = offset
            secondaryDrawable.loadItems(machineName, *envIndex.toTypedArray())
            secondaryDrawable.alignment = offset
        }
    }

    /** 下载完成后将压缩包解压到该环境的目录 */
    class EnvInstallWorker(
        appContext: Context,
        params: WorkerParameters,
    ) : CompleteWorker(appContext, params) {
        override suspend fun verifyDownload(): Boolean {
            val machineName = taskName
            val fileHash = hash
            val zip = downloadedFile
            // A missing name, hash or zip fails verification before any extraction.
            if (machineName.isNullOrBlank() || fileHash.isNullOrBlank() || zip == null || !zip.exists()) return false
            val target = File(InstallPromptHolder.envDir(), machineName)
            // Extracts into envDir/machineName, the directory that isEnvReady and loadEnv read,
            // and returns unzipTo's result as the verification result.
            return zip.unzipTo(target, fileHash)
        }
    }
}
