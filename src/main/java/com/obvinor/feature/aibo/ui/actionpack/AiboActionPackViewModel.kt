/*
 * ViewModel behind a persona's action-pack list. It builds paged listings from the remote API,
 * with the persona's current pack put in front of the first page. It starts downloads in the
 * "action_pack" group through DownloadManager. It works out each pack's DownloadState from
 * in-flight tasks and the locally recorded pack. Listings and current packs are kept in
 * per-persona LRU caches, and `refreshState` must run for a pack before `getPackState` can report
 * anything other than INCOMPLETE.
 */
package com.obvinor.feature.aibo.ui.actionpack

import android.app.Application
import android.util.LruCache
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.repo.remote.entity.emptyPageDataV3
import com.obvinor.feature.aibo.worker.AiboBeforeTransferWorker
import com.obvinor.feature.aibo.worker.AiboPackageInstallWorker
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import download.DownloadState
import download.isFinished
import ng.ToastUtil.safeRequest
import com.obvinor.common.net.NetworkUtils
import remote.AiboApiClient
import catalog.AiboInstallChecker
import catalog.PageRequest
import catalog.PersonaCatalog
import download.DownloadManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import paging.Listing
import paging.pageKeyedPaging
import repository.AiboRepository
import repository.loadDutyActionPack
import storage.InstallPromptHolder
import timing.DialogTiming

class AiboActionPackViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The lazy delegate means the install checker is only built when a page request first reads
     * `repo`.
     */
    private val lazyRepo = lazy { AiboInstallChecker(getApplication()) }
    /**
     * Holds up to five listings keyed by persona. `getPagedPacks` only reuses an entry while the
     * network is available.
     */
    val pagedCache = LruCache<String, Listing<AiboPackage>>(5)
    /**
     * Holds up to five current packs keyed by persona. Entries are only added in `loadPack`, so a
     * cached pack stays until LRU eviction.
     */
    val packCache = LruCache<String, AiboPackage>(5)

    private val repo get() = lazyRepo.value
    /**
     * Uses the same group name that `downloadPack` enqueues under, so tasks started there show up
     * in this LiveData.
     */
    val actionPacks = DownloadManager.observeGroup(getApplication(), "action_pack")

    /**
     * Keyed by the package object itself, so lookups depend on `AiboPackage` equality.
     * `refreshState` writes it and `getPackState` reads it.
     */
    private val packStates = ConcurrentHashMap<AiboPackage, DownloadState>()

    fun observePacks(lifecycleOwner: LifecycleOwner, block: (List<DownloadManager.DownloadTask>) -> Unit) {
        return actionPacks.observe(lifecycleOwner) { block(it) }
    }

    /**
     * Calls `prepare` for the pack's machine name, then runs the callback on the main thread after
     * a 200 ms delay.
     */
    fun removePack(pkg: AiboPackage, block: () -> Unit) {
        DownloadManager.prepare(getApplication(), pkg.machineName)
        viewModelScope.launch(Dispatchers.Main) {
            delay(200L)
            block()
        }
    }

    /**
     * The file is saved as packageDir/<persona>/<machineName>.asar; for persona "p" and machine
     * name "m" that is packageDir/p/m.asar. Persona and version travel as extras to the queued
     * install worker.
     */
    fun downloadPack(persona: String, pkg: AiboPackage): LiveData<DownloadManager.DownloadTask?> {
        DownloadManager.download(getApplication(), pkg.machineName, "action_pack") {
            fileHash(pkg.fileHash)
            val target = File(InstallPromptHolder.packageDir(), "$persona/${pkg.machineName}.asar")
            saveFile(target.absolutePath)
            fileUrl(pkg.fileUrl)
            title("助手灵魂-${pkg.name}")
            downloadingText("拼命下载中……")
            verifyingText("文件校验中……")
            processingText("文件处理中……")
            installingText("灵魂装载中……")
            beforeTransferWorker(AiboBeforeTransferWorker::class.java)
            enqueue(AiboPackageInstallWorker::class.java)
            extra { putString("persona", persona); putInt("version", pkg.version) }
        }
        // The returned LiveData is looked up by the same machine name the task was registered
        // under.
        return DownloadManager.getTaskLiveData(getApplication(), pkg.machineName)
    }

    /**
     * Falls back to INCOMPLETE for any package that `refreshState` has not yet handled.
     */
    fun getPackState(pkg: AiboPackage) = packStates[pkg] ?: DownloadState.INCOMPLETE

    /**
     * False when the persona has no current pack, since a non-null name never equals null.
     */
    private suspend fun isPackCurrent(persona: String, data: AiboPackage): Boolean = data.machineName == loadPack(persona)?.machineName
    /**
     * Checks the cache first, then the catalog on the IO dispatcher. Returns null if the persona
     * or its pack record is missing, and caches only a non-null result.
     */
    private suspend fun loadPack(persona: String): AiboPackage? {
        packCache.get(persona)?.let { return it }
        val record = withContext(Dispatchers.IO) {
            val current = PersonaCatalog.repository()
                .findPersona(persona) ?: return@withContext null
            PersonaCatalog.repository()
                .findActionPack(current.id(), current.actionPackName())
        } ?: return null
        return AiboPackage.from(record)?.also { packCache.put(persona, it) }
    }

    fun getPagedPacks(persona: String): Listing<AiboPackage> {
        val application = getApplication<Application>()
        // When offline, a fresh listing is always built and it replaces any cached one.
        if (NetworkUtils.isNetworkAvailable(application) && pagedCache[persona] != null) {
            return pagedCache[persona]
        }
        val listing = pageKeyedPaging<Int, AiboPackage> {
                request { page, pageSize ->
                    val pageIndex = page ?: 1
                    // If `safeRequest` yields null, the request throws instead of returning an
                    // empty page.
                    safeRequest(application) {
                        when {
                            // A failed install check gives an empty page without calling the API.
                            !repo.check() -> emptyPageDataV3()
                            else -> {
                                AiboApiClient.fetchPackages(persona, AiboPackage.TYPE_ACTION_PACK, pageIndex, pageSize)
                                        .also {
                                            // The body is made non-null so the current pack can be
                                            // inserted at index 0 below.
                                            it.body = it.body ?: ArrayList()
                                            // The first page starts with the persona's current pack.
                                            if (pageIndex == 1) loadPack(persona)?.let { pkg -> it.body?.add(0, pkg); it.totalCount += 1 }
                                        }
                            }
                        }
                    } ?: throw RuntimeException("there is no data return")
                }
            }
            .createPagedList {
                setPageSize(40)
                // The prefetch distance comes from a dimension resource read in pixels.
                setPrefetchDistance(application.resources.getDimensionPixelSize(
                        R.dimen.megami_common_padding))
            }
        // Cached so that later calls and `invalidatePacks` hit this same listing.
        pagedCache.put(persona, listing)
        return listing
    }

    /**
     * When offline, this refreshes a newly built listing rather than the one the UI may hold.
     */
    fun invalidatePacks(persona: String) { getPagedPacks(persona).refresh() }

    /**
     * Deletes the pack record. Then, for every DialogTiming whose duty belongs to this persona and
     * uses this pack, clears the duty's action pack. The callback runs last.
     */
    fun activatePack(persona: String, pkg: AiboPackage, block: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            PersonaCatalog.deleteActionPack(pkg.machineName, persona)
            DialogTiming.values().filter { AiboRepository.getDuty(it)?.run {
                this.persona == persona && this.actionPack == pkg.machineName
            } ?: false }.forEach { AiboRepository.updateDuty(it, persona) { actionPack = null } }
            block()
        }
    }
    /**
     * Uses `proc` when given, otherwise the group's current task list. If the persona is not
     * found, it returns without calling `block`.
     */
    fun refreshState(persona: String, pkg: AiboPackage, duty: Duty, proc: List<DownloadManager.DownloadTask>? = null, block: (DownloadState, Boolean) -> Unit) {
        val list = proc ?: actionPacks.value
        viewModelScope.launch(Dispatchers.Main) {
            val available = PersonaCatalog.repository()
                    .findPersona(persona) ?: return@launch
            val task = list?.find { it.name == pkg.machineName }
            val newState = when {
                // An unfinished task decides the state from its phase, and any unknown `procType`
                // maps to INCOMPLETE.
                task != null && !task.isFinished() -> when (task.procType) {
                    "complete" -> DownloadState.COMPLETING
                    "download" -> DownloadState.DOWNLOADING
                    "transfer" -> DownloadState.TRANSFERRING
                    "verify" -> DownloadState.VERIFYING
                    else -> DownloadState.INCOMPLETE
                }
                else -> {
                    // Prefers the record already attached to the package, and only queries the
                    // catalog by persona id and machine name when it is absent.
                    val actionPack = pkg.actionPack
                            ?: withContext(Dispatchers.IO) {
                                PersonaCatalog.repository()
                                        .findActionPack(available.id(), pkg.machineName)
                            }
                    when {
                        // The order matters. A missing record or file counts as incomplete, and a
                        // version mismatch is checked before the hash. So version 2 installed for
                        // a version 3 package gives NEED_UPDATE even when the hashes differ.
                        actionPack == null -> DownloadState.INCOMPLETE
                        !File(actionPack.path).exists() -> DownloadState.INCOMPLETE
                        actionPack.version != pkg.version -> DownloadState.NEED_UPDATE
                        // Compared case-insensitively, so "ABC" and "abc" match.
                        actionPack.hash.lowercase(Locale.getDefault())
                                != pkg.fileHash.lowercase(Locale.getDefault()) -> DownloadState.INCOMPLETE
                        // A pack that matches the duty's current pack is USING; any other verified
                        // pack is READY.
                        actionPack.machineName == loadDutyActionPack(duty)?.machineName ->
                            DownloadState.USING
                        else -> DownloadState.READY
                    }
                }
            }
            // Stored before the callback so `getPackState` sees it. The callback's second argument
            // says whether this is the persona's current pack.
            packStates[pkg] = newState
            block(newState, isPackCurrent(persona, pkg))
        }
    }
}
