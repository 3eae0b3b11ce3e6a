/*
 * Backs a paged list of items that can be downloaded and installed as personas. Each item page
 * request also pulls package pages into `packages`, and findPackage matches items to packages by a
 * machineName prefix. resolveState derives a DownloadState for an item from the "aibo" download
 * group or from the locally stored snapshot, and caches it in `states` for getState.
 * startDownload, uninstall and installPersona hand work to DownloadManager, AiboRepository and
 * PersonaCatalog. Until a page load has filled `packages`, no item has a package and these calls
 * do nothing or report null.
 */
package com.obvinor.feature.aibo.ui.aibolist

import repository.AiboRepository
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
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import timing.DialogTiming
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
import helper.fetchPackagePageWithRefresh
import helper.fetchPageWithRefresh
import download.isFinished
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AiboListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Decides whether the [AiboItem] pages may be requested.
     */
    private val repository by lazy {
        AiboInstallChecker(getApplication())
    }
    /**
     * [AiboPackage] for [AiboItem].
     */
    private val packages = CopyOnWriteArrayList<AiboPackage>()
    /**
     * Relative installing state for [AiboItem].
     */
    private val states = ConcurrentHashMap<AiboItem, DownloadState>()

    fun setRefreshListener(view: ListActionListener) {
        this.refreshListener = view
    }

    /**
     * Only one listener is held at a time; setting another replaces it, and the view model keeps
     * the reference until clearRefreshListener is called.
     */
    private var refreshListener: ListActionListener? = null

    /**
     * Loads [AiboItem] page by page.
     */
    private val itemsPager by lazy {
        positionalPaging<AiboItem> {
            // If fetchPageWithRefresh yields null, the request throws instead of returning an
            // empty page.
            setRequest { page, pageSize ->
                application.fetchPageWithRefresh {
                    // When check() fails, an empty page is returned and no package pages are
                    // fetched.
                    if (repository.check()) {
                        val result = PageRequest.fetchPage(page, pageSize)
                        // Package pages for these rows are loaded before the item page is
                        // returned, so findPackage can usually match the rows once they are shown.
                        result.body?.rows?.let { loadPackagePages(it) }
                        return@fetchPageWithRefresh result
                    }
                    return@fetchPageWithRefresh HttpResult(body = emptyPageData())
                }
                    ?: throw RuntimeException("there is no data return")
            }
        }.toPaging {
            setPageSize(40)
            setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.megami_common_padding))
        }
    }

    fun getItemsPagerValue(): Listing<AiboItem> {
        return itemsPager
    }

    fun getRepositoryValue(): AiboInstallChecker {
        return repository
    }

    /**
     * Notify any view which need to refresh the data to refresh again.
     */
    fun notifyRefresh() {
        refreshListener?.onRefresh()
    }

    fun clearRefreshListener() {
        refreshListener = null
    }

    /**
     * Resolve the state for [aiboItem], [persona] is the showing user's persona, [aiboItem] is the
     * item to convert which state, [proc] is the outer downloading task value; when it is null the
     * current download task list is used.
     */
    fun resolveState(
        persona: String,
        aiboItem: AiboItem,
        proc: List<DownloadTask>? = null,
        block: (state: DownloadState?) -> Unit
    ) {
        val aiboPackage = findPackage(aiboItem)

        if (aiboPackage == null) {
            block.invoke(null)
            return
        }

        // The LiveData value can still be null before its first emission; a null list skips the
        // task lookup and falls through to the local snapshot.
        val tasks = proc ?: downloadTasks.value

        viewModelScope.launch(Dispatchers.Main) {
            val state = kotlin.run {
                // Tasks are named after the package machineName, matching the name startDownload
                // passes to DownloadManager.
                val task = tasks?.firstOrNull { it.name == aiboPackage.machineName }
                Log.d("Download", "${task?.procType}: ${task?.progress}")

                return@run when {
                    // While an unfinished download task exists.
                    task != null && !task.isFinished() -> {
                        // Both "before_transfer" and "transfer" map to TRANSFERRING, and any
                        // unknown procType maps to INCOMPLETE.
                        when (task.procType) {
                            "verify" -> DownloadState.VERIFYING
                            "complete" -> DownloadState.COMPLETING
                            "before_transfer",
                            "transfer" -> DownloadState.TRANSFERRING
                            "download" -> DownloadState.DOWNLOADING
                            else -> DownloadState.INCOMPLETE
                        }
                    }

                    else -> {
                        // There is no download task now, we have to look up the installed aibo on
                        // the local device to continue.
                        val snapshot = aiboItem.machineName?.let {
                            // The snapshot is keyed by the item's machineName, not the package's,
                            // and is read off the main thread.
                            withContext(Dispatchers.IO) { AiboRepository.get(it) }
                        }
                        when {
                            // The order decides the result: for example, snapshot version 3
                            // against package version 4 gives NEED_UPDATE even if the hashes
                            // differ. Hashes are compared case-insensitively, and USING is checked
                            // only after every other check has passed.
                            snapshot == null -> DownloadState.INCOMPLETE
                            !File(snapshot.path).exists() -> DownloadState.INCOMPLETE
                            snapshot.version != aiboPackage.version -> DownloadState.NEED_UPDATE
                            snapshot.hash.lowercase(Locale.getDefault()) != aiboPackage.fileHash.lowercase(Locale.getDefault()) -> DownloadState.INCOMPLETE
                            snapshot.machineName == persona -> DownloadState.USING
                            else -> DownloadState.READY
                        }
                    }
                }
            }
            // Cached so getState can answer without waiting for the next resolve.
            states[aiboItem] = state

            // Here block runs asynchronously on the main thread, while the no-package case above
            // calls it immediately.
            block.invoke(state)
        }
    }

    private val downloadTasks = DownloadManager.observeGroup(application, "aibo")

    fun observeDownloads(lifecycleOwner: LifecycleOwner, block: (t: List<DownloadTask>?) -> Unit) {
        downloadTasks.observe(lifecycleOwner) {
            block.invoke(it)
        }
    }

    /**
     * Uninstall the [aiboItem].
     */
    fun uninstall(aiboItem: AiboItem, block: () -> Unit) {
        // Without a package this returns without ever calling block.
        val aiboPackage = findPackage(aiboItem) ?: return

        // As long as we send uninstall request, we consider this operation to complete.
        DownloadManager.prepare(getApplication(), aiboPackage.machineName)

        viewModelScope.launch(Dispatchers.Main) {
            // block runs after a fixed 200 ms rather than on any completion signal from
            // DownloadManager.
            delay(200)

            block.invoke()
        }
    }

    /**
     * Enqueue [aiboItem] to the download center in [DownloadManager].
     */
    fun startDownload(aiboItem: AiboItem): LiveData<DownloadTask?>? {
        val aiboPackage = findPackage(aiboItem)

        if (aiboPackage == null) {
            return null
        }

        DownloadManager.download(getApplication(), aiboPackage.machineName, "aibo") {
            fileHash(aiboPackage.fileHash)

            // Example: item "foo" with package "foo-2" saves to packageDir/foo/foo-2.asar.
            saveFile(
                File(
                    InstallPromptHolder.packageDir(),
                    "${aiboItem.machineName}/${aiboPackage.machineName}.asar"
                ).absolutePath
            )
            fileUrl(aiboPackage.fileUrl)
            title("助手-${aiboPackage.name}")
            downloadingText("拼命下载中……")
            verifyingText("文件校验中……")
            processingText("文件处理中……")
            installingText("安装中……")

            // The before-transfer worker is registered before enqueue, which starts the task with
            // the install worker.
            beforeTransferWorker(AiboBeforeTransferWorker::class.java)
            enqueue(AiboInstallWorker::class.java)

            // The package version and the item's machineName travel with the task as extras under
            // "version" and "persona".
            extra {
                putInt("version", aiboPackage.version)
                putString("persona", aiboItem.machineName)
            }
        }

        // The returned LiveData is keyed by the package machineName, the same name as the task.
        return DownloadManager.getTaskLiveData(getApplication(), aiboPackage.machineName)
    }

    /**
     * Blank package names are skipped. A match needs the item name followed by a dash: "foo"
     * matches "foo-2" but not "foobar". The first match in insertion order wins.
     */
    fun findPackage(aiboItem: AiboItem) = packages
        .filter { it.machineName.isNotBlank() }
        .firstOrNull {
            it.machineName.startsWith("${aiboItem.machineName}-")
        }

    // Recursive load all package pages until we were sure the package of [aiboItems] are all loaded.
    private suspend fun loadPackagePages(aiboItems: List<AiboItem>, page: Int = 1) {
        // Each call fetches one page of 40 packages and recurses once per further page.
        getApplication<Application>().fetchPackagePageWithRefresh {
            PageRequest.fetchPackages(AiboPackage.TYPE_AIBO, page, 40)
        }?.let {
            // addAllAbsent skips packages already in the list, so repeated page loads do not add
            // duplicates.
            it.body?.let { packages.addAllAbsent(it) }

            if (!it.next) return

            // Loading continues only if some item has no package with exactly the same machineName
            // on this page; a null body counts as missing. For items [a, b] and a page holding
            // only "a", the next page is fetched. With an empty item list, loading stops.
            if (
                !(aiboItems.isNotEmpty() && aiboItems.any { item ->
                    it.body?.none { aiboPackage -> aiboPackage.machineName == item.machineName } != false
                })
            ) {
                return
            }

            loadPackagePages(aiboItems, page + 1)
        }
    }

    fun getState(aiboItem: AiboItem): DownloadState {
        // Items that were never resolved report INCOMPLETE.
        return states[aiboItem] ?: DownloadState.INCOMPLETE
    }

    fun invalidateItems() {
        // Reloading the pager also reloads package pages through the page request.
        itemsPager.refresh()
    }

    /**
     * Install Aibo for persona.
     */
    fun installPersona(aiboItem: AiboItem, callback: () -> Unit) {
        // Every DialogTiming whose duty is bound to this item's persona is reset to the default
        // persona.
        fun unbindDudys() {
            DialogTiming.values().filter {
                AiboRepository.getDuty(it)?.persona == aiboItem.machineName
            }.forEach {
                AiboRepository.saveDuty(
                    it,
                    Duty(persona = PersonaCatalog.DEFAULT_PERSONA)
                )
            }
        }

        viewModelScope.launch(Dispatchers.Main) {
            when {
                // This name initialises the default persona instead of loading it through
                // loadPersona.
                aiboItem.machineName == "miruku2" -> {
                    PersonaCatalog.initDefault(getApplication())
                    unbindDudys()
                }

                // A blank or null name loads nothing and leaves duties unchanged.
                aiboItem.machineName.isNullOrBlank() -> {
                    // No persona to load.
                }

                else -> {
                    PersonaCatalog.loadPersona(aiboItem.machineName!!)
                    unbindDudys()
                }
            }
            // Runs for any non-null name, including a blank one; callback follows only after
            // loading and unbinding are done.
            aiboItem.machineName?.let { ExpressionHelper.refresh(getApplication(), it) }
            callback.invoke()
        }
    }

    /**
     * Implemented by the view that reloads its data when notifyRefresh is called.
     */
    interface ListActionListener {

        fun onRefresh()
    }
}
