package feature

import account.AppPreferences

/**
 * 功能开关与登录状态。
 */
object FeatureToggle {
    /**
     * 商城入口：开屏横幅点击后打开商城。
     */
    fun isMarketEnabled(): Boolean = true

    fun isLoggedIn(): Boolean = !AppPreferences.currentUser?.token.isNullOrEmpty()

    fun loginTime(): Long = AppPreferences.loginTime

    /**
     * Marks the signed-in user's data as changed: the home screen reloads it on its next refresh.
     */
    fun refresh() {
        AppPreferences.loginTime = System.currentTimeMillis()
    }
}
