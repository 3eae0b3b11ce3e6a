/*
 * Loads the action animation, idle animation and background bitmap for the phase now in effect
 * into Compose states, one after another. load() clears every state, fetches the bundle on
 * Dispatchers.IO, picks the current timing's phase, then resolves and loads each file in turn.
 * loadingFlag turns true when the bundle or phase is missing or when neither animation loads.
 */
package app.character.archive

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import app.coroutines.BackgroundTaskCoroutine
import app.assets.di.AssetRepository2
import app.assets.crypt.ProgressMapper
import loading.LoadResult
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import material.GetMaterialReply
import app.util2.BundleUtils

/** 根据当前配置依次加载动作、待机动画与背景图 */
class ArchiveLoader(
    private val cacheState: MutableState<LoadResult?>,
    private val backgroundState: MutableState<LoadResult?>,
    private val bitmapSlot: MutableState<Bitmap?>,
    private val loadingFlag: MutableState<Boolean>,
    private val bundleSource: MutableState<GetMaterialReply?>,
    private val loader: AssetRepository2,
    private val fragmentHost: FragmentActivity
) {
    suspend fun load() {
        if (!coroutineContext.isActive) return
        // 重置所有状态
        cacheState.value = null
        backgroundState.value = null
        bitmapSlot.value = null
        loadingFlag.value = false

        // 获取配置并解析
        val cfg = bundleSource.value ?: return
        // runCatching is inline, so each return inside it leaves load() itself; any exception is
        // swallowed, keeping whatever states were set so far.
        runCatching {
            val bundle = withContext(Dispatchers.IO) { app.character.archive.FetchDataSuspend(loader) }
                ?: run { loadingFlag.value = true; return }
            val currentTimes = bundle.timingsList?.let { BundleUtils.findTimingNow(it) }
            val phase = currentTimes?.exp
                ?: run { loadingFlag.value = true; return }
            val kind = phase.action

            // 依次加载三个资源，单个失败时置空
            val actionFile = ProgressMapper.resolveBundleFile(bundle, kind)
            // Each load has its own runCatching, so a failure blanks only its own state and the
            // next file is still tried.
            val cacheResult = runCatching {
                withContext(Dispatchers.IO) {
                    app.character.archive.LoadFileContentSuspend(fragmentHost, actionFile)
                }
            }
            cacheState.value = cacheResult.getOrNull()

            val idleFile = ProgressMapper.resolveBundleFile(bundle, phase.idle)
            val bgResult = runCatching {
                withContext(Dispatchers.IO) {
                    app.character.archive.LoadFileContentSuspend(fragmentHost, idleFile)
                }
            }
            backgroundState.value = bgResult.getOrNull()

            val backgroundFile = ProgressMapper.resolveBundleFile(bundle, phase.background)
            val bitmapResult = runCatching {
                withContext(Dispatchers.IO) {
                    app.coroutines.BackgroundTaskCoroutine(fragmentHost, backgroundFile)
                }
            }
            // The bitmap is not counted in the flag below: action loaded and idle failed gives
            // false, and both failing gives true even when a bitmap loaded.
            bitmapSlot.value = bitmapResult.getOrNull()

            // 两个动画都未加载成功时置位
            loadingFlag.value = cacheState.value == null && backgroundState.value == null
        }
    }
}
