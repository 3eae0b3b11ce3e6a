package weather.view

import app.character.api.CharacterService
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherSmallWidgetWorker
import app.user.proto2.UserRepository

/**
 * Resolves one of the worker's dependencies from Koin, chosen by [index].
 */
class WidgetInitializer(
    private val worker: WeatherSmallWidgetWorker,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Index 0 yields CharacterService; any other value, including negatives, yields
        // UserRepository.
        return when (index) {
            0 -> worker.getKoin().get<CharacterService>()
            else -> worker.getKoin().get<UserRepository>()
        }
    }
}
