/*
 * Runs a list screen of stage items. It pages items from the catalog and loads the package list
 * alongside each page. It works out each item's install state from active download tasks or from
 * the stored install record. Items are linked to packages by name prefix, so findPackage finds an
 * item's package only after loadPage has added it to packages. resolveState caches its result in
 * itemStates, and getItemState reads that cache back. enqueueDownload, uninstallItem and
 * prepareItem act on a found package or item and report back through callbacks or task LiveData.
 */
package com.obvinor.feature.aibo.ui.board

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.repo.remote.entity.AiboItem
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.repo.remote.entity.HttpResult
import com.obvinor.feature.aibo.repo.remote.entity.emptyPageData
import com.obvinor.feature.aibo.utils.ExpressionHelper
import com.obvinor.feature.aibo.worker.AiboBeforeTransferWorker
import com.obvinor.feature.aibo.worker.AiboInstallWorker
import repository.AiboRepository
import catalog.AiboInstallChecker
import catalog.PageRequest
import catalog.PersonaCatalog
import download.DownloadManager
import download.DownloadManager.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.Listing
import paging.positionalPaging
import storage.InstallPromptHolder
import download.DownloadState
import download.isFinished
import ng.ToastUtil.safeRequest
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AiboStageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Install checker. When check() is false, the pager gets an empty page instead of a remote
     * request.
     */
    private val repository by lazy {
        AiboInstallChecker(getApplication())
    }
    /**
     * A copy-on-write list lets paging coroutines append while findPackage iterates, and
     * addAllAbsent keeps duplicates out when pages are loaded again.
     */
    val packages = CopyOnWriteArrayList<AiboPackage>()

    /**
     * Live download tasks of group "stage", the same group enqueueDownload uses. resolveState
     * falls back to its current value.
     */
    val packageListLive = DownloadManager.observeGroup(getApplication(), "stage")

    /**
     * Last state resolveState computed for each item. It stays empty until resolveState has run.
     */
    private val itemStates = ConcurrentHashMap<AiboItem, DownloadState>()

    fun resolveState(
        item: AiboItem,
        proc: List<DownloadTask>? = null,
        call: (DownloadState?) -> Unit
    ) {
        // Without a matching package, call gets null at once and nothing is cached.
        val stagePackage = findPackage(item)
        if (stagePackage == null) {
            call(null)
            return
        }


        // A task list passed in by an observer is used first, because the LiveData snapshot may be
        // older or still null.
        val downloadTasks = proc ?: packageListLive.value
        viewModelScope.launch(Dispatchers.Main) {
            // Tasks are matched by full package name, e.g. "foo-1", not by the item name "foo".
            val verifyTask = downloadTasks?.firstOrNull {
                it.name == stagePackage.machineName
            }
            Log.d("Download", "${verifyTask?.procType}: ${verifyTask?.progress}")
            // An unfinished task sets the state from its procType, and any unlisted type counts as
            // INCOMPLETE.
            val state = if (verifyTask != null && !verifyTask.isFinished()) {
                when (verifyTask.procType) {
                    "verify" -> DownloadState.VERIFYING
                    "complete" -> DownloadState.COMPLETING
                    "before_transfer", "transfer" -> DownloadState.TRANSFERRING
                    "download" -> DownloadState.DOWNLOADING
                    else -> DownloadState.INCOMPLETE
                }
            } else {
                // With no running task, the state comes from the stored install record, read on
                // the IO dispatcher.
                val machineName = item.machineName
                val aiboStage = machineName?.let {
                    withContext(Dispatchers.IO) {
                        AiboRepository.get(it)
                    }
                }
                when {
                    // Checks run in order: a missing record or file gives INCOMPLETE, a different
                    // version gives NEED_UPDATE, a hash mismatch (case-insensitive) gives
                    // INCOMPLETE, and only a valid install that is the default persona gives
                    // USING.
                    aiboStage == null -> DownloadState.INCOMPLETE
                    !File(aiboStage.path).exists() -> DownloadState.INCOMPLETE
                    aiboStage.version != stagePackage.version -> DownloadState.NEED_UPDATE
                    aiboStage.hash.lowercase(Locale.getDefault()) != stagePackage.fileHash.lowercase(Locale.getDefault()) -> DownloadState.INCOMPLETE
                    aiboStage.machineName == PersonaCatalog.defaultPersona() -> DownloadState.USING
                    else -> DownloadState.READY
                }
            }
            // Cached before the callback, so getItemState returns what the caller was just given.
            itemStates[item] = state
            call(state)
        }
    }

    fun getItemState(item: AiboItem): DownloadState {
        // Items never resolved read as INCOMPLETE.
        return itemStates[item] ?: DownloadState.INCOMPLETE
    }

    fun currentStageName() = PersonaCatalog.defaultPersona()

    fun prepareItem(item: AiboItem, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val name = item.machineName
            // Blank names skip loading the persona, but the refresh below still runs for any
            // non-null name.
            if (!name.isNullOrBlank()) {
                PersonaCatalog.loadPersona(name)
            }
            item.machineName?.let {
                ExpressionHelper.refresh(getApplication(), it)
            }
            callback()
        }
    }

    fun observeStage(owner: LifecycleOwner, call: (List<DownloadTask>) -> Unit) {
        packageListLive.observe(owner) {
            call(it)
        }
    }

    val pagingList: Listing<AiboItem> by lazy {
        positionalPaging<AiboItem> {
            // Each item page also loads packages for its rows, so findPackage can match them. A
            // request that yields no body fails the page with an exception.
            setRequest { pageIndex, startIndex ->
                safeRequest(application) {
                    if (repository.check()) {
                        val response = PageRequest.fetchPage(pageIndex, startIndex)
                        response.body?.rows?.let { rows ->
                            loadPage(rows)
                        }
                        response
                    } else {
                        HttpResult(body = emptyPageData())
                    }
                }?.body
                    ?: throw RuntimeException("there is no data return")
            }
        }.toPaging {
            setPageSize(PAGING_SIZE)
            setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.megami_common_padding))
        }
    }

    // Loads package pages until every given item has its package or no page is left
    private suspend fun loadPage(aiboItems: List<AiboItem>, pageIndex: Int = 1) {
        val responseSource =
            safeRequest(getApplication()) {
                PageRequest.fetchPackages(AiboPackage.TYPE_AIBO, pageIndex, PAGING_SIZE)
            } ?: return
        responseSource.body?.let {
            packages.addAllAbsent(it)
        }
        // Stops once the server reports no further package page.
        if (!responseSource.next) return
        // Fetches the next page while any item's machineName has no exact match in this page, or
        // the page body is null.
        if (aiboItems.any { item ->
                responseSource.body == null || responseSource.body?.none { it.machineName == item.machineName } == true
            }) {
            loadPage(aiboItems, pageIndex + 1)
        }
    }

    /**
     * Blank package names are skipped. Item "foo" matches "foo-1" but not "foobar", and the first
     * match in load order wins.
     */
    fun findPackage(aiboItem: AiboItem): AiboPackage? =
        packages.filter { !it.machineName.isBlank() //跳过无效的数据
        }.firstOrNull {
            //对封包的名字进行校验需要用当前的变量值加上一个'-'作为开头字符进行比对。
            it.machineName.startsWith("${aiboItem.machineName}-")
        }

    fun uninstallItem(item: AiboItem, block: () -> Unit) {
        // With no matching package, this returns without calling block.
        val packageItem = findPackage(item) ?: return
        DownloadManager.prepare(getApplication(), packageItem.machineName)
        viewModelScope.launch(Dispatchers.Main) {
            // block runs 200 ms after prepare was called, on the main dispatcher.
            delay(200)
            block.invoke()
        }
    }

    fun enqueueDownload(item: AiboItem): LiveData<DownloadTask?>? {
        // Returns null while the item has no package. Otherwise it returns the task LiveData keyed
        // by package name, the same key resolveState matches on.
        val packageItem = findPackage(item) ?: return null
        val downloadManager = DownloadManager
        downloadManager.download(getApplication(), packageItem.machineName, "stage") {
            fileHash(packageItem.fileHash)
            // For example, packageDir()/foo/foo-1.asar for item "foo" and package "foo-1".
            saveFile(File(InstallPromptHolder.packageDir(), "${item.machineName}/${packageItem.machineName}.asar").absolutePath)
            fileUrl(packageItem.fileUrl)
            title("场景-${packageItem.name}")
            downloadingText("拼命下载中……")
            verifyingText("文件校验中……")
            processingText("文件处理中……")
            installingText("安装中……")
            beforeTransferWorker(AiboBeforeTransferWorker::class.java)
            enqueue(AiboInstallWorker::class.java)
            extra {
                // The package version and the item's name travel with the task as extras.
                putInt("version", packageItem.version)
                putString("persona", item.machineName)
            }
        }
        return downloadManager.getTaskLiveData(getApplication(), packageItem.machineName)
    }

    private companion object {
        /**
         * Page size for both item paging and package requests.
         */
        const val PAGING_SIZE = 40
    }
}
