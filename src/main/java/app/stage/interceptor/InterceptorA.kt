/*
 * Replaces a network event with a HOME user event when the device joins a saved home Wi-Fi
 * network, at most once per hour. intercept reads the newest global config snapshot and keeps its
 * state on the shared StageServerRuntime: it clears the atHome flag and stores the last trigger
 * time there. Every other event is returned unchanged.
 */
package app.stage.interceptor

import android.content.Context

import com.obvinor.app.lib.graph.event.StageEvent
import com.obvinor.app.lib.graph.event.UserEvent
import com.obvinor.app.lib.stage.server.interceptor.HomeWifiInterceptor
import com.obvinor.app.lib.stage.server.runtime.StageServerRuntime

import kotlinx.coroutines.flow.firstOrNull

import app.stage.GlobalConfigProvider
import stageconfig.GlobalConfigProviderImpl

import event.EventCase
import event.NetworkEffect
import event.UserEventType

// ─── 拦截器 A：HomeWifi 监听，连上家中 Wi-Fi 时改发 HOME 用户事件 ───

class InterceptorA(
    private val context: Context,
    private val eventSource: GlobalConfigProvider,
    private val stageRuntime: StageServerRuntime
) : StageEventInterceptor {

    override suspend fun intercept(event: StageEvent): StageEvent {
        val config = (eventSource as GlobalConfigProviderImpl).store.data.firstOrNull() ?: return event
        if (!config.privacyGranted) return event
        if (event.eventCase != EventCase.NETWORK) return event
        // Any network effect other than WIFI_CONNECTED clears atHome. This method only ever sets
        // that flag to false.
        if (event.network.effect != NetworkEffect.WIFI_CONNECTED) {
            stageRuntime.atHome = false
            return event
        }
        val name = HomeWifiInterceptor.getWifiName(context) ?: return event
        // Matches the single homeSsid or any entry of homeSsidsList.
        val isHome = name.equals(config.homeSsid) || config.homeSsidsList.contains(name)
        if (!isHome) return event
        val lastTime = stageRuntime.homeWifiLastTime
        // 一小时内只触发一次
        if (System.currentTimeMillis() - lastTime < 3600000) return event
        // The time is stored before the event is built. A reconnect 59 minutes later therefore
        // still passes through as a plain network event.
        stageRuntime.homeWifiLastTime = System.currentTimeMillis()
        return StageEvent.newBuilder().setUserEvent(UserEvent.newBuilder().setType(UserEventType.HOME).build()).build()
    }
}
