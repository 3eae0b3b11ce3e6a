/*
 * Filters stage events by their target actor: it returns the event to let it through or null to
 * drop it. intercept takes the actor from the event's unit, or else the runtime's active Actor. It
 * loads that actor's stage config from Koin under a qualifier named by its endpoint id, reads the
 * global config, and then decides per event case.
 */
package app.stage.interceptor

import android.content.Context

import app.util2.CallStateChecker

import com.obvinor.app.lib.graph.event.StageEvent
import com.obvinor.app.lib.stage.server.runtime.StageServerRuntime
import com.obvinor.app.lib.stage.server.unit.Actor

import kotlinx.coroutines.flow.firstOrNull

import app.stage.AlarmStage
import app.stage.GlobalConfigProvider
import stageconfig.GlobalConfigProviderImpl
import stageconfig.StageConfigProvider
import stageconfig.StageConfigProviderImpl

import event.EventCase

import org.koin.core.KoinComponent
import org.koin.core.qualifier.named

// ─── 拦截器 B：Actor 路由过滤 ───

class InterceptorB(
    private val context: Context,
    private val eventSource: GlobalConfigProvider,
    private val stageRuntime: StageServerRuntime
) : StageEventInterceptor, KoinComponent {
    override suspend fun intercept(event: StageEvent): StageEvent? {
        val actor = stageRuntime.units[event.unit] as? Actor
            ?: stageRuntime.activeUnit(Actor::class.java) as Actor?
            ?: return null

        // The alarm endpoint accepts only ALARM events.
        if (actor.endpoint == AlarmStage.instance) {
            return if (event.eventCase == EventCase.ALARM) event else null
        }

        // Any failure to resolve or read the per-actor config is swallowed. Without that config
        // only ALARM events pass.
        val stageConfig = try {
            val provider = getKoin().get<StageConfigProvider>(named(actor.endpoint.id)) as StageConfigProviderImpl
            provider.store.data.firstOrNull()
        } catch (e: Throwable) { null }
            ?: return if (event.eventCase == EventCase.ALARM) event else null

        val globalConfig = try {
            (eventSource as GlobalConfigProviderImpl).store.data.firstOrNull()
        } catch (e: Throwable) { null }

        // muteCall is false only while a call or audio is active and muteCallEnable is set. Every
        // case below that checks it is then dropped, while ALARM and USER_EVENT always pass.
        val muteCall = if (CallStateChecker.isCallOrAudioActive(context) && globalConfig?.muteCallEnable == true) false else true
        val pass = when (event.eventCase) {
            EventCase.ALARM, EventCase.USER_EVENT -> true
            EventCase.TAP -> stageConfig.tapEnable && muteCall
            EventCase.SHAKE -> stageConfig.shakeEnable && muteCall
            // DRESS also needs the actor's current character to equal the dressed-up character.
            EventCase.DRESS -> globalConfig?.dressEnable == true && actor.characterOrShow == event.dressUp.character && muteCall
            EventCase.RANDOM -> stageConfig.randomEnable && muteCall
            EventCase.SYSTEM, EventCase.NETWORK -> stageConfig.systemEnable && muteCall
            EventCase.TSUKKOMI -> globalConfig?.tsukkomiEnable == true && muteCall
            EventCase.NOTIFICATION, EventCase.CHAT, EventCase.SCHEDULE -> muteCall
            else -> false
        }
        return if (pass) event else null
    }
}
