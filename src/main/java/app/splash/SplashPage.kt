/*
 * Shows an empty full-screen box while a one-time effect checks the login state. The effect then
 * routes to the agreement screen or to home. In both cases it finishes the hosting activity.
 */
package app.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import animation.HomeRoute
import animation.InitAgreementRoute
import com.obvinor.app.feature.init.ui.splash.SplashViewModel
import com.obvinor.app.lib.module.openEntity
import com.obvinor.app.lib.module.rememberObvinorNavController

@Composable
fun SplashPage() {
    val navController = rememberObvinorNavController()
    val viewModel: SplashViewModel = viewModel()
    // This cast throws if the current context is not a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity
    LaunchedEffect(Unit) {
        checkLoginAndNavigate(viewModel, navController, activity)
    }
    Box(Modifier.fillMaxSize())
}

suspend fun checkLoginAndNavigate(
    viewModel: SplashViewModel,
    navController: NavHostController?,
    activity: FragmentActivity,
) {
    val isLogin = viewModel.isLogin()
    // Before going to the agreement route, a logged-out user's info is cleared; a logged-in user
    // gets their theme set before going home.
    if (!isLogin) {
        viewModel.clearInfo()
        // A null navController skips navigation, but the activity still finishes.
        navController?.openEntity(InitAgreementRoute)
        activity.finish()
    } else {
        viewModel.setUserTheme()
        navController?.openEntity(HomeRoute)
        activity.finish()
    }
}
