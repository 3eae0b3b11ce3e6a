/*
 * Shows a Compose screen and sets up process-wide recording and playback state around it. onCreate
 * tries to install a floating window, configures RecordManager, fills SourceRegistry and then sets
 * the content. onDestroy undoes the recorder and player state, but only when
 * RecordManager.initialized, which onCreate sets, is true.
 */
package com.obvinor.app.feature.life.ui.ai

import Dg.PlayerHolder

import com.petterp.floatingx.FloatingX

import Ek.SampleSources

import Hg.RecordCache

import Jm.SourceEntry

import O6.ContextHolder

import Oe.ViewCallback

import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.obvinor.app.R
import com.petterp.floatingx.assist.FxScopeType

import androidx.activity.compose.setContent

import eg.LogHelper

import k0.ParamGuard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.petterp.floatingx.assist.helper.FxAppHelper

import pd.MiniMaxComposables

import tg.SourceRegistry

import vg.StoreSource

import zg.RecordManager

import zj.FrameHolder

class MiniMaxActivity : FragmentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Floating window setup; failures are ignored
    runCatching {
      val builder = FxAppHelper.builder()
      val appContext = applicationContext
      // applicationContext is normally the Application itself, and otherwise its own
      // applicationContext is cast; a failed cast is swallowed by runCatching, and no window is
      // shown.
      builder.application = if (appContext is Application) appContext else appContext.applicationContext as Application
      builder.layoutId = R.layout.float_view
      builder.enableClick = true
      builder.clickListener = ViewCallback(this, 11)
      builder.clickTime = 500L
      builder.scopeType = FxScopeType.SYSTEM_AUTO
      val helper = builder.build()
      helper.setEnableLog(false)
      helper.setTag(if (builder.scopeType == FxScopeType.SYSTEM) "system" else "app")
      FloatingX.install(helper).show()
    }
    val context = applicationContext
    RecordManager.context = context
    ParamGuard.check(3, "recordSampleRate")
    RecordManager.frameSource = FrameHolder(5)
    val provider = ContextHolder(context, 4)
    // The registry outlives this activity, so it is filled only once; without this check, a
    // recreated activity would append the same sources again.
    if (!SourceRegistry.initialized) {
      SourceRegistry.provider = provider
      SourceRegistry.sources.addAll(SampleSources.defaults)
      SourceRegistry.sources.add(SourceEntry(provider, 1))
      SourceRegistry.sources.add(StoreSource(SourceRegistry.store))
      SourceRegistry.sources.add(SourceEntry(provider, 3))
      SourceRegistry.sources.add(SourceEntry(2))
      SourceRegistry.initialized = true
    }
    RecordManager.initialized = true
    LogHelper.init(this)
    setContent(content = MiniMaxComposables.content)
  }


  override fun onDestroy() {
    super.onDestroy()
    // Release only what onCreate set up
    if (RecordManager.initialized) {
      val worker = RecordManager.session.worker
      // The stop runs in a new scope that is not bound to this activity, so the destroy does not
      // cancel it, and Main.immediate starts it at once when already on the main thread.
      CoroutineScope(Dispatchers.Main.immediate).launch {
        worker.stop()
      }
      PlayerHolder.items.clear()
      PlayerHolder.exoPlayer.stop()
      // Stop comes before release, and after release the shared player cannot be used again.
      PlayerHolder.exoPlayer.release()
      RecordCache.clear()
    }
  }
}
