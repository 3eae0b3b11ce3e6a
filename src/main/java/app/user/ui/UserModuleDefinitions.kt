/*
 * Holds Koin factory lambdas that each take the resolving Scope, ignore the call's parameters, and
 * build a user-feature object from dependencies registered in that scope: a Context for
 * UserKoinComponent and UserApiImpl, and an Application for UserToolsViewModel. scope.get throws
 * if the requested type has no definition, so Context and Application must be bound first.
 */
package app.user.ui

import android.app.Application
import android.content.Context
import app.tasks2.UserKoinComponent
import com.obvinor.app.feature.user.appwidget.UserToolsViewModel
import com.obvinor.app.feature.user.repo.UserApiImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object UserModuleDefinitions {
    public val USER_DATA_SOURCE_FACTORY: Function2<Scope, ParametersHolder, UserKoinComponent> = { scope, _ ->
        val context = scope.get<Context>(Context::class)
        UserKoinComponent(context)
    }
    public val USER_API_FACTORY: Function2<Scope, ParametersHolder, UserApiImpl> = { scope, _ ->
        val context = scope.get<Context>(Context::class)
        UserApiImpl(context)
    }
    public val TOOLS_VIEWMODEL_FACTORY: Function2<Scope, ParametersHolder, UserToolsViewModel> =
        { scope, _ ->
            UserToolsViewModel(application = scope.get<Application>(Application::class))
        }
}
