/*
 * ViewModel for a list of action packs: it pages packages from the remote service for the
 * logged-in session, puts the pack in use at the top of page one, and maps each package to a
 * DownloadState. A package's state comes from its task in the "action_pack" download group, seen
 * through bindProgress, or else from the locally stored pack record; queryState caches each result
 * for getPackageState. refresh loads currentPackage and persona, which the pager and the
 * READY/USING check read, and setListener calls refresh so the listener learns of the loaded pack.
 * Downloads go into the shared download manager with before-transfer and install workers.
 */
package com.obvinor.feature.aibo.ui.board

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.repo.remote.entity.emptyPageDataV3
import com.obvinor.feature.aibo.worker.AiboBeforeTransferWorker
import com.obvinor.feature.aibo.worker.AiboPackageInstallWorker
import download.DownloadManager
import download.DownloadState
import download.isFinished
import ng.ToastUtil.safeRequest
import entities.Paging
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import pagination.createPaging
import repo.AiboService
import repo.ModuleUserRepo
import repo.SessionRepo
import storage.InstallPromptHolder

class AiboActionPackViewModel(application: Application) : AndroidViewModel(application) {
    private val mUserRepo: ModuleUserRepo by lazy { ModuleUserRepo(getApplication()) }
    private val session = SessionRepo()
    private val api = AiboService()
    val actionPkgs: Paging<AiboPackage> by lazy {
        createPaging {
            loadPage { pageKey, pageSize ->
                val page = pageKey ?: 1
                safeRequest(getApplication()) {
                    // A logged-out user gets an empty page without any call to the service.
                    if (!mUserRepo.isLogin())
                        emptyPageDataV3()
                    else {
                        api.getPackages(session.sessionId, 1, page, pageSize).run {
                            @Suppress("UNCHECKED_CAST")
                            val list: ArrayList<AiboPackage> =
                                body as ArrayList<AiboPackage>? ?: ArrayList()
                            // The package in use is shown first on the first page
                            if (page == 1) {
                                // totalCount grows with the inserted item, so a page of 40 with a
                                // total of 100 becomes 41 items and a total of 101. Before refresh
                                // has set currentPackage, page one is served without it.
                                currentPackage?.let { list.add(0, it); totalCount += 1 }
                            }
                            body = list
                            this
                        }
                    }
                } ?: throw RuntimeException("there is no data return")
            }
        }.config {
            setPageSize(40)
            setPrefetchDistance(
                getApplication<Application>().resources.getDimensionPixelSize(
                    com.obvinor.feature.aibo.R.dimen.megami_common_padding
                )
            )
        }
    }

    /**
     * This group name matches the one enqueueDownload uses, so every pack download shows up here.
     */
    private val progressData = DownloadManager.observeGroup(getApplication(), "action_pack")

    fun bindProgress(owner: LifecycleOwner, block: (List<DownloadManager.DownloadTask>) -> Unit) {
        progressData.observe(owner, { block(it) })
    }

    /**
     * It is written in refresh and also read by the page loader, so the field is volatile.
     */
    @Volatile
    private var currentPackage: AiboPackage? = null
    var persona: String? = null
    private val stateMap = ConcurrentHashMap<AiboPackage, DownloadState>()

    val sessionId: String
        get() = session.sessionId

    fun queryState(
        asset: AiboPackage,
        progressList: List<DownloadManager.DownloadTask>? = null,
        action: (DownloadState) -> Unit
    ) {
        // With no list passed, the last value seen by progressData is used, which may be null
        // before the first emission.
        val list = progressList ?: progressData.value
        viewModelScope.launch(Dispatchers.Main) {
            // Without a user, neither the cache nor the action is touched.
            val user = session.getUser() ?: return@launch
            // A queued task reports its stage; otherwise the installed pack is checked
            val newState = list?.firstOrNull { it.taskName == asset.machineName }?.takeIf {
                !it.isFinished()
            }?.let {
                when (it.stage) {
                    "download" -> DownloadState.DOWNLOADING
                    "transfer" -> DownloadState.TRANSFERRING
                    "complete" -> DownloadState.COMPLETING
                    "verify" -> DownloadState.VERIFYING
                    else -> DownloadState.INCOMPLETE
                }
            } ?: (asset.actionPack
                ?: withContext(Dispatchers.IO) {
                    session.packDao().findActionPack(user.userId, asset.machineName)
                })
                ?.run {
                    // Checks run in order: a missing file makes the pack INCOMPLETE before its
                    // version is compared, and a hash mismatch is found without regard to case.
                    // Installed version 3 against offered version 4 gives NEED_UPDATE even when
                    // the hashes match.
                    when {
                        !File(path).exists() -> DownloadState.INCOMPLETE
                        version != asset.version -> DownloadState.NEED_UPDATE
                        fileHash.lowercase(Locale.getDefault()) != asset.fileHash.lowercase(Locale.getDefault()) -> DownloadState.INCOMPLETE
                        personaName != persona -> DownloadState.READY
                        else -> DownloadState.USING
                    }
                } ?: DownloadState.INCOMPLETE
            // This cache is what getPackageState returns later.
            stateMap[asset] = newState
            action(newState)
        }
    }

    private var listener: PackageListener? = null
    fun setListener(listener: PackageListener) {
        this.listener = listener
        // This refresh is not forced, so when the pack and persona are already loaded it returns
        // at once and the new listener gets no callback.
        refresh()
    }

    fun clearListener() {
        listener = null
    }

    /**
     * A package that was never queried counts as INCOMPLETE.
     */
    fun getPackageState(asset: AiboPackage): DownloadState {
        return stateMap[asset] ?: DownloadState.INCOMPLETE
    }

    fun enqueueDownload(asset: AiboPackage): LiveData<DownloadManager.DownloadTask?> {
        // The task is named after machineName and saved as sessionId/machineName.asar under the
        // package directory.
        DownloadManager.download(getApplication(), asset.machineName, "action_pack") {
            fileHash(asset.fileHash)
            saveFile(
                File(
                    InstallPromptHolder.packageDir(),
                    "${session.sessionId}/${asset.machineName}.asar"
                ).absolutePath
            )
            fileUrl(asset.fileUrl)
            title("\u52a9\u624b\u7075\u9b42-" + asset.name)
            downloadingText("\u62fc\u547d\u4e0b\u8f7d\u4e2d\u2026\u2026")
            verifyingText("\u6587\u4ef6\u6821\u9a8c\u4e2d\u2026\u2026")
            processingText("\u6587\u4ef6\u5904\u7406\u4e2d\u2026\u2026")
            installingText("\u7075\u9b42\u88c5\u8f7d\u4e2d\u2026\u2026")
            beforeTransferWorker(AiboBeforeTransferWorker::class.java)
            enqueue(AiboPackageInstallWorker::class.java)
            extra { putString("persona", session.sessionId); putInt("version", asset.version) }
        }
        // The LiveData is looked up by the same task name used to enqueue it.
        return DownloadManager.getTaskLiveData(getApplication(), asset.machineName)
    }

    fun removePackage(asset: AiboPackage, action: () -> Unit) {
        DownloadManager.prepare(getApplication(), asset.machineName)
        viewModelScope.launch(Dispatchers.Main) {
            // The callback runs on the main thread 200 ms after prepare is called.
            delay(200)
            action()
        }
    }

    fun refresh(force: Boolean = false) {
        // Without force, nothing is reloaded once both values are known.
        if (!force && currentPackage != null && persona != null) return
        viewModelScope.launch(Dispatchers.Main) {
            val user = session.getUser() ?: return@launch
            val pack = withContext(Dispatchers.IO) {
                session.packDao().findActionPack(user.userId, user.currentPersona)
            } ?: return@launch
            val config = session.getAiboConfig()
            currentPackage = AiboPackage.from(pack)
            // The persona from the config wins over the user's own value.
            persona = config?.persona ?: user.currentPersona
            listener?.onPackageUpdated(currentPackage!!)
        }
    }

    interface PackageListener {
        fun onPackageUpdated(asset: AiboPackage)
    }
}
