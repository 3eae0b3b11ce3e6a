/*
 * Backs an environment picker: it builds a paged package list, gets a chosen environment ready,
 * and keeps and applies a persisted name and offset. The paged request prepends three local
 * entries to the first page. Before loading a package, ensureEnv checks whether it is ready,
 * installs the two bundled ones from assets, or hands the rest to a download callback. Wheel
 * scrolling goes through onScroll and applyOffset to EnvHelper and the bound OffsetListener, so
 * bindView must run before any scroll.
 */
package com.obvinor.feature.aibo.ui.env

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.repo.remote.entity.emptyPageDataV3
import com.obvinor.feature.aibo.utils.EnvHelper
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView
import common.installZip
import ng.ToastUtil.safeRequest
import download.DownloadManager
import download.DownloadManager.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.pageKeyedPaging
import af.PersonaInfo
import catalog.AiboInstallChecker
import catalog.PageRequest
import storage.InstallPromptHolder
import java.io.File

/**
 * 环境面板 ViewModel
 * 数据管理、下载状态监听、ZIP 安装等
 */
class AiboEnvViewModel(application: Application) : AndroidViewModel(application),
    HorizontalProgressWheelView.ScrollingListener {

    /**
     * Receives every accepted offset change from applyOffset, after EnvHelper has already been
     * updated.
     */
    interface OffsetListener {
        fun onOffsetChanged(offset: Float)
    }

    companion object {
        const val BOY_HASH = "4c7486c5cf47ba2f626d73eda4c0b8cd"
        const val FEMALE_HASH = "89cc470490c4c3143f2eb6cbaa7a634d"

        const val ENV_BOY = "env-boy"
        const val ENV_FEMALE = "env-female"
    }

    /**
     * Persistent store for the environment name and offset; it is declared before envName and
     * offset because their initializers read from it in declaration order.
     */
    val loadingState = PersonaInfo(false)

    // Offset values
    var envName: String = loadEnvName()
    /**
     * onScroll keeps this within -1 to 1; applyOffset itself does not clamp it.
     */
    var offset: Float = loadOffset()
        private set

    /**
     * lateinit: applyOffset throws if it runs before bindView has set this.
     */
    private lateinit var mView: OffsetListener

    /**
     * Created on first page request; a failed check makes the request return an empty page without
     * fetching.
     */
    private val helper by lazy { AiboInstallChecker(getApplication()) }

    // ==================== Data Sources ====================

    val pagedData = pageKeyedPaging<Int, AiboPackage> {
        // A null page key means the first load, which is treated as page 1.
        request { page, pageSize ->
            val currentPage = page ?: 1
            val pagedData = safeRequest(application) {
                if (!helper.check()) {
                    return@safeRequest emptyPageDataV3()
                }

                val data = PageRequest.fetchPackages(AiboPackage.TYPE_ENV, currentPage, pageSize)

                //追加逻辑
                data.body = data.body ?: arrayListOf()
                // Only page 1 gets the local entries, at indices 0 to 2: a "no room" entry with no
                // machineName, then the two asset-backed environments handled by ensureEnv. If the
                // server returns 10 items, page 1 holds 13.
                if (currentPage == 1) {
                    data.body?.add(0, AiboPackage(name = "不使用房间", type = AiboPackage.TYPE_ENV))

                    data.body?.add(
                        1,
                        AiboPackage(
                            avatar = "file:///android_asset/env-boy-avatar.png",
                            machineName = ENV_BOY,
                            fileHash = BOY_HASH,
                            name = "少年派",
                            type = AiboPackage.TYPE_ENV
                        )
                    )
                    data.body?.add(
                        2,
                        AiboPackage(
                            avatar = "file:///android_asset/env-female-avatar.png",
                            machineName = ENV_FEMALE,
                            fileHash = FEMALE_HASH,
                            name = "少女心",
                            type = AiboPackage.TYPE_ENV
                        )
                    )
                }

                // Raises the reported total by three, one for each locally added entry.
                data.totalCount += 3
                return@safeRequest data
            } ?: throw RuntimeException("there is no data return")

            pagedData
        }
    }.createPagedList {
        // Requests pages of 40 items; the prefetch distance is read from a dimension resource in
        // pixels.
        setPageSize(40)
        setPrefetchDistance(application.resources.getDimensionPixelSize(R.dimen.megami_common_padding)) //预取距离
    }

    // ==================== USECASES ====================

    fun bindView(view: OffsetListener) {
        mView = view
    }

    /**
     * 选择资源包
     */
    fun selectPackage(
        pkg: AiboPackage,
        block: () -> Unit
    ) {
        // The callback runs 200 ms after prepare, on the main thread. It is dropped if the
        // ViewModel is cleared first.
        DownloadManager.prepare(getApplication(), pkg.machineName)
        viewModelScope.launch(Dispatchers.Main) {
            delay(200)
            block()
        }
    }

    /**
     * 监听指定资源包的下载状态
     */
    fun observeEnvState(data: AiboPackage): LiveData<DownloadTask?> {
        return EnvHelper.observeEnvDownload(getApplication(), data)
    }

    /**
     * 确保环境资源就绪
     */
    fun ensureEnv(
        data: AiboPackage,
        handler: () -> Unit,
        download: () -> Unit,
    ) {
        viewModelScope.launch {
            // Readiness is checked by machine name and file hash; when ready, nothing is installed
            // or downloaded.
            if (EnvHelper.isEnvReady(data.machineName, data.fileHash)) {
                handler()
                return@launch
            }

            // Only the two bundled environments are installed locally; any other package,
            // including the "no room" entry, goes to the download callback.
            when (data.machineName) {
                ENV_BOY -> {
                    // The asset stream is opened off the main thread and passed to installZip
                    // along with the expected hash.
                    val input = withContext(Dispatchers.IO) {
                        getApplication<Application>().assets.open("$ENV_BOY.zip")
                    }
                    val dest = File(InstallPromptHolder.envDir(), ENV_BOY)
                    // handler runs only when the install reports success; on failure neither
                    // callback is invoked.
                    if (installZip(
                            input,
                            dest,
                            BOY_HASH
                        )
                    ) {
                        handler()
                    }
                }

                ENV_FEMALE -> {
                    val input = withContext(Dispatchers.IO) {
                        getApplication<Application>().assets.open("$ENV_FEMALE.zip")
                    }
                    val dest = File(InstallPromptHolder.envDir(), ENV_FEMALE)
                    if (installZip(
                            input,
                            dest,
                            FEMALE_HASH
                        )
                    ) {
                        handler()
                    }
                }

                else -> download()
            }
        }
    }

    /**
     * 按当前配置加载环境
     */
    fun saveEnvConfig() {
        viewModelScope.launch {
            // Applies the current values without writing them to loadingState, unlike persistEnv.
            EnvHelper.loadEnv(envName, offset)
        }
    }

    // ==================== PreferenceManager ====================

    fun loadEnvName(): String {
        return loadingState.title()
    }

    fun loadOffset(): Float {
        return loadingState.scale()
    }

    fun resetOffset() {
        applyOffset(0f)
    }

    fun persistEnv() {
        // Writes to the store before loading, so the saved values match what is loaded.
        loadingState.setTitle(envName)
        loadingState.setScale(offset)

        viewModelScope.launch {
            EnvHelper.loadEnv(envName, offset)
        }
    }

    fun applyOffset(value: Float) {
        // An unchanged value returns early, so EnvHelper and the listener are not notified again.
        if (offset == value) return
        offset = value
        EnvHelper.applyOffset(offset)
        mView.onOffsetChanged(offset)
    }

    // ==================== HorizontalProgressWheelView.ScrollingListener ====================

    override fun onScroll(delta: Float, totalDistance: Float) {
        // 500 units of wheel delta move the offset by 1.0. For example, offset 0.9 with delta 100
        // gives step 0.2 and 1.1, clamped to 1.0.
        val step = (delta / 500)
        val newOffset = (offset + step).coerceIn(-1f, 1f)

        applyOffset(newOffset)
    }

    /**
     * Scroll start and end are ignored; only onScroll changes the offset.
     */
    override fun onScrollStart() {
    }

    override fun onScrollEnd() {
    }

}
