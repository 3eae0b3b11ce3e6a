/*
 * Supplies one dependency from the runtime's Koin container, picked by a fixed index: 0 Context, 1
 * BuilderTag, 2 StageActorListener, 3 AudioService, 4 RuntimeService, any other
 * GlobalConfigProvider. Each invocation calls Koin's get again.
 */
package com.obvinor.app.lib.stage.server.runtime

import android.content.Context
import app.audio.AudioService
import app.stage.GlobalConfigProvider
import app.stage.RuntimeService
import app.stage.StageActorListener

internal class KoinServiceProvider(
    private val runtime: ActorGraphRuntime,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any {
        return when (index) {
            0 -> runtime.getKoin().get<Context>()
            1 -> runtime.getKoin().get<BuilderTag>()
            2 -> runtime.getKoin().get<StageActorListener>()
            3 -> runtime.getKoin().get<AudioService>()
            4 -> runtime.getKoin().get<RuntimeService>()
            else -> runtime.getKoin().get<GlobalConfigProvider>()
        }
    }
}
