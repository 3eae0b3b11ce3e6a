package weather.view

import app.character.api.CharacterService
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherLargeWidgetWorker
import app.user.proto2.UserRepository

/**
 * Lookup is deferred until invoked, and each call queries the root scope again. Any kind other
 * than 0 yields UserRepository.
 */
internal class WeatherLargeWorkerLookup(
    private val worker: WeatherLargeWidgetWorker,
    private val kind: Int,
) : () -> Any {
    // Resolves one of the worker's dependencies from Koin's root scope; kind 0 selects the first.
    override operator fun invoke(): Any = when (kind) {
        0 -> worker.getKoin().scopeRegistry.rootScope.get<CharacterService>(CharacterService::class, null, null)
        else -> worker.getKoin().scopeRegistry.rootScope.get<UserRepository>(UserRepository::class, null, null)
    }
}
