/*
 * Serves the aibo appearance screen. It pages each persona's appearance packages from the remote
 * API, works out each package's download or install state, starts downloads, and removes
 * appearances. getPagedPackages builds a listing whose pages come from loadPage. Page 1 also gets
 * the persona's current package put in front. refreshState combines the task list from the
 * "appearance" download group with the local appearance record, and getPackageState later reads
 * the result back. Listings and current packages are cached per persona name. The listener set by
 * setListener is told about persona switches in reloadPersona until clearListener drops it.
 */
package com.obvinor.feature.aibo.ui.appearance

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.util.LruCache
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.repo.remote.entity.PagedDataV3
import com.obvinor.feature.aibo.repo.remote.entity.emptyPageDataV3
import com.obvinor.feature.aibo.worker.AiboBeforeTransferWorker
import com.obvinor.feature.aibo.worker.AiboPackageInstallWorker
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import repository.AiboRepository
import repository.DutyRepository
import model.AiboSnapshot
import entity.PersonaEntry
import timing.DialogTiming
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import catalog.AiboInstallChecker
import catalog.PageRequest
import catalog.PersonaCatalog
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import download.DownloadManager
import download.DownloadManager.DownloadTask
import paging.Listing
import paging.pageKeyedPaging
import com.obvinor.common.net.NetworkUtils
import remote.AiboApiClient
import storage.InstallPromptHolder
import download.DownloadState
import download.isFinished
import ng.ToastUtil.safeRequest

class AiboAppearanceViewModel(application: Application) : AndroidViewModel(application) {
    private val helper by lazy { AiboInstallChecker(application) }
    /**
     * Holds at most five listings, keyed by persona name, evicting the least recently used one.
     */
    private val pagedCache = LruCache<String, Listing<AiboPackage>>(5)
    /**
     * Holds each persona's current package as filled by findPackageByPersona, at most five entries
     * with least-recently-used eviction.
     */
    private val packageCache = LruCache<String, AiboPackage>(5)
    /**
     * A LiveData of the tasks in the "appearance" download group; refreshState falls back to its
     * latest value when no list is passed.
     */
    private val processes = DownloadManager.observeGroup(application, "appearance")

    /**
     * Holds the last state refreshState computed per package, so lookups rely on AiboPackage's
     * equality.
     */
    private val stateMap = ConcurrentHashMap<AiboPackage, DownloadState>()
    private var listener: Listener? = null

    // 防抖控制
    private var lastRefreshTime = -REFRESH_INTERVAL_MS

    /**
     * Removes the appearance from the persona first, then clears appearance and theme on every
     * DialogTiming whose duty uses both this persona and this appearance, and only then runs
     * block.
     */
    fun clearAppearance(persona: String, data: AiboPackage, block: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            PersonaCatalog.DEFAULT_PERSONA_HOLDER.removeAppearance(data.machineName, persona)

            // 清除使用该外观的 Duty 设置
            DialogTiming.values().filter {
                // Timings that have no duty are filtered out.
                val duty = AiboRepository.getDuty(it) ?: return@filter false
                duty.persona == persona && duty.appearance == data.machineName
            }.forEach { timing ->
                AiboRepository.updateDuty(timing, persona) {
                    appearance = null
                    theme = null
                }
            }
            block()
        }
    }

    /**
     * Calls block on the main thread only when more than one snapshot shares this appearance; a
     * missing persona, a missing appearance or zero or one snapshot ends silently.
     */
    fun findDuplicatePackages(persona: String, data: AiboPackage, block: (List<AiboSnapshot>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val repo = PersonaCatalog.DEFAULT_PERSONA_HOLDER.repository()
            val target = repo.findPersona(persona) ?: return@launch
            val targetAppearance = repo.findAppearance(target.personaId(), data.machineName) ?: return@launch
            val duplicates = repo.findSnapshots(target.personaId(), targetAppearance.machineName)
            if (duplicates.size > 1) {
                withContext(Dispatchers.Main) { block(duplicates) }
            }
        }
    }


    fun setListener(_listener: Listener) {
        this.listener = _listener
    }


    /**
     * If the persona is not found, block is never called. Otherwise the state is stored in
     * stateMap before block gets it along with whether the package is the persona's current one.
     */
    fun refreshState(persona: String, data: AiboPackage, duty: Duty, processes: List<DownloadTask>? = null, block: (DownloadState, Boolean) -> Unit) {
        val _processes = processes ?: this.processes.value
        viewModelScope.launch(Dispatchers.Main) {
            val target = PersonaCatalog.DEFAULT_PERSONA_HOLDER.repository().findPersona(persona) ?: return@launch
            val state = determineState(target, _processes, data, duty)
            stateMap[data] = state
            val currentState = isCurrentPackage(persona, data)
            block(state, currentState)
        }
    }

    /**
     * The checks run in order: an unfinished task decides by its procType, then the local record,
     * file existence, version, hash and duty. Example: an unfinished task with procType "verify"
     * gives VERIFYING. With no task, the same version and hashes "AB12" and "ab12" match, giving
     * USING if the duty's appearance has this machineName and READY if not. A different version
     * gives NEED_UPDATE without checking the hash.
     */
    private suspend fun determineState(target: PersonaEntry, processes: List<DownloadTask>?, pkg: AiboPackage, duty: Duty): DownloadState {
        val process = processes?.find { process ->
            process.name == pkg.machineName
        }
        if (process != null && !process.isFinished()) {
            return when (process.procType) {
                "transfer" -> DownloadState.TRANSFERRING
                "download" -> DownloadState.DOWNLOADING
                "verify" -> DownloadState.VERIFYING
                "complete" -> DownloadState.COMPLETING
                else -> DownloadState.INCOMPLETE
            }
        }
        // The repository is queried on the IO dispatcher only when the package carries no
        // appearance record.
        val appearance = pkg.appearance ?: (withContext(Dispatchers.IO) {
            PersonaCatalog.DEFAULT_PERSONA_HOLDER.repository().findAppearance(target.personaId(), pkg.machineName)
        }) ?: return DownloadState.INCOMPLETE

        if (!File(appearance.path).exists()) {
            return DownloadState.INCOMPLETE
        }

        if (appearance.version == pkg.version) {
            if (appearance.hash.lowercase(Locale.getDefault()) == pkg.fileHash.lowercase(Locale.getDefault())) {
                if (appearance.machineName == DutyRepository.appearanceOf(duty)?.machineName) {
                    return DownloadState.USING
                }
                return DownloadState.READY
            }
            return DownloadState.INCOMPLETE
        }
        return DownloadState.NEED_UPDATE
    }

    fun observeProcesses(owner: LifecycleOwner, block: (List<DownloadTask>) -> Unit) {
        processes.observe(owner, block)
    }

    /**
     * No callback is made when the duty has no snapshot.
     */
    fun queryDuty(duty: Duty, block: (AiboSnapshot) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val persona = DutyRepository.snapshotOf(duty) ?: return@launch
            withContext(Dispatchers.Main) { block(persona) }
        }
    }

    /**
     * The callback runs after a fixed 200 ms delay on the main thread.
     */
    fun deleteAppearance(data: AiboPackage, block: () -> Unit) {
        val application = getApplication<Application>()
        DownloadManager.prepare(application, data.machineName)
        viewModelScope.launch(Dispatchers.Main) {
            delay(200)
            block()
        }
    }

    /**
     * Task names are the machineName, and the persona and version travel as extras to the install
     * worker.
     */
    fun downloadAppearance(persona: String, data: AiboPackage): LiveData<DownloadTask?> {
        val application = getApplication<Application>()
        DownloadManager.download(application, data.machineName, "appearance") {
            fileHash(data.fileHash)
            // Files are saved as packageDir()/persona/machineName.asar, so the same package is stored
            // separately per persona.
            val savePath = File(InstallPromptHolder.packageDir(), "${persona}/${data.machineName}.asar").absolutePath
            saveFile(savePath)
            fileUrl(data.fileUrl)
            title("助手外观-${data.name}")
            downloadingText("拼命下载中……")
            verifyingText("文件校验中……")
            processingText("文件处理中……")
            installingText("外观安装中……")
            beforeTransferWorker(AiboBeforeTransferWorker::class.java)
            enqueue(AiboPackageInstallWorker::class.java)
            extra {
                putString("persona", persona)
                putInt("version", data.version)
            }
        }
        // The LiveData is looked up by machineName alone, regardless of persona.
        return DownloadManager.getTaskLiveData(application, data.machineName)
    }

    // 防抖刷新
    fun requestRefresh() {
        viewModelScope.launch(Dispatchers.Main) {
            val currentTime = SystemClock.elapsedRealtime()
            // Any call within 3000 ms of the last accepted one is dropped, for example an accepted
            // call at 10000 ms followed by calls at 12500 ms (dropped) and 13001 ms (accepted).
            if (currentTime - lastRefreshTime <= REFRESH_INTERVAL_MS) {
                return@launch
            }
            // The timestamp is set before the 500 ms delay, so calls made during that delay are
            // dropped too.
            lastRefreshTime = SystemClock.elapsedRealtime()
            delay(500)
            Cyborg.getHelper(getApplication<Application>()).trigger("dressup", Reaction.TYPE_HAPPY)
        }
    }

    /**
     * The packages are compared by machineName only.
     */
    private suspend fun isCurrentPackage(persona: String, data: AiboPackage): Boolean {
        val appearance = findPackageByPersona(persona)
        return data.machineName == appearance?.machineName
    }

    /**
     * The cache is checked first. On a miss, the persona's current appearance is looked up on IO,
     * converted and cached, while null results are not cached, so the lookup repeats next time.
     */
    private suspend fun findPackageByPersona(persona: String): AiboPackage? {
        packageCache[persona]?.let { return it }
        val appearance = withContext(Dispatchers.IO) {
            val entry = PersonaCatalog.DEFAULT_PERSONA_HOLDER.repository().findPersona(persona) ?: return@withContext null
            PersonaCatalog.DEFAULT_PERSONA_HOLDER.repository().findAppearance(entry.personaId(), entry.currentAppearance())
        } ?: return null
        return AiboPackage.from(appearance).also { packageCache.put(persona, it) }
    }

    fun getPagedPackages(persona: String): Listing<AiboPackage> {
        val application = getApplication<Application>()
        // A cached listing is reused only while the network is available. Otherwise a new listing is
        // built and replaces the cached one.
        if (NetworkUtils.isNetworkAvailable(application)) {
            pagedCache[persona]?.let { return it }
        }
        // A null page key starts at page 1.
        return pageKeyedPaging<Int, AiboPackage> {
            request { page, pageSize ->
                loadPage(application, persona, page ?: 1, pageSize)
            }
        }.createPagedList {
            // Pages hold 40 items, and the prefetch distance is a dimension resource read in
            // pixels.
            setPageSize(40)
            setPrefetchDistance(
                application.resources.getDimensionPixelSize(R.dimen.megami_common_padding)
            )
        }.also { pagedCache.put(persona, it) }
    }


    /**
     * Returns an empty page when the install checker fails and turns a null body into an empty
     * list. The call throws RuntimeException if safeRequest yields null.
     */
    private suspend fun loadPage(context: Context, persona: String, page: Int, pageSize: Int): PagedDataV3<AiboPackage> {
        return safeRequest(context) {
            if (!helper.check()) {
                return@safeRequest emptyPageDataV3()
            }
            val response = AiboApiClient.fetchPackages(persona, AiboPackage.TYPE_APPEARANCE, page, pageSize)
            if (response.body == null) {
                response.body = ArrayList()
            }
            // Later pages add one to totalCount, matching the item put in front on page 1; for
            // example, a server total of 100 becomes 101.
            if (page != 1) {
                response.totalCount += 1
                return@safeRequest response
            }
            // 第一页的最前面放入当前使用的外观
            findPackageByPersona(persona)?.let {
                response.body?.add(0, it)
                response.totalCount += 1
            }
            response
        } ?: throw RuntimeException("there is no data return")
    }

    /**
     * Returns INCOMPLETE for any package refreshState has not yet handled.
     */
    fun getPackageState(data: AiboPackage): DownloadState {
        return stateMap[data] ?: DownloadState.INCOMPLETE
    }

    /**
     * The listener is told first. The refresh then runs on the cached listing when online and on a
     * newly built one otherwise.
     */
    fun reloadPersona(persona: String) {
        listener?.onPersonaChanged(persona)
        getPagedPackages(persona).refresh.invoke()
    }

    fun clearListener() {
        listener = null
    }

    companion object {
        const val REFRESH_INTERVAL_MS = 3000L
    }

    /**
     * Implemented by the screen that must react when reloadPersona switches persona.
     */
    interface Listener {
        fun onPersonaChanged(persona: String)
    }
}
