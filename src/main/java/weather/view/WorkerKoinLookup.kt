/*
 * Wraps a lookup in the worker's Koin container as a no-argument function, with kind choosing
 * which dependency type is resolved.
 */
package weather.view

import account.AccountRepository
import com.obvinor.app.feature.lanrilia.widgets.weather.WeatherMediumWidgetWorker
import registry.ServiceRegistry

internal class WorkerKoinLookup(
    private val worker: WeatherMediumWidgetWorker,
    private val kind: Int
) : () -> Any? {
    /* kind 为 0 时取 ServiceRegistry，其余取 AccountRepository */
    override fun invoke(): Any? = when (kind) {
        0 -> worker.getKoin().get<ServiceRegistry>()
        else -> worker.getKoin().get<AccountRepository>()
    }
}
