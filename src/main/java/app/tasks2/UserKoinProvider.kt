/*
 * Looks up a dependency in the user API's Koin container. A selector of 0 returns
 * GlobalConfigProvider, and any other value returns WidgetTag.
 */
package app.tasks2

import app.stage.GlobalConfigProvider
import com.obvinor.app.feature.user.repo.UserApiImpl
import com.obvinor.app.lib.widget.WidgetTag

class UserKoinProvider(
    val userApi: UserApiImpl,
    val selector: Int,
) : Function0<Any?> {
    override fun invoke(): Any = when (selector) {
        0 -> userApi.getKoin().get<GlobalConfigProvider>()
        else -> userApi.getKoin().get<WidgetTag>()
    }
}
