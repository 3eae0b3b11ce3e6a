package util

import androidx.annotation.IdRes
import androidx.navigation.NavController
import com.obvinor.mimikkoui.R
import feature.FeatureToggle

/**
 * 需要登录的入口：已登录时执行 [actionId]，否则先去登录。
 */
object NavigationHelper {
    fun navigateTo(navController: NavController, @IdRes actionId: Int) {
        navController.navigate(if (FeatureToggle.isLoggedIn()) actionId else R.id.action_home_to_login)
    }
}
