/*
 * Mode 0 clears stored user info through the view model's userApi; any other mode ensures the
 * theme for the logged-in user id.
 */
package app.splash

import com.obvinor.app.feature.init.ui.splash.SplashViewModel

suspend fun SplashUserCoroutine(mode: Int, viewModel: SplashViewModel) {
    if (mode == 0) {
        viewModel.userApi.clearUserInfo()
    } else {
        val userApi = viewModel.userApi
        userApi.ensureTheme(viewModel.userApi.loginUserId)
    }
}
