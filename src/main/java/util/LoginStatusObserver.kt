package util

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import account.AppPreferences
import feature.FeatureToggle

/**
 * 登录状态变化时回调，参数为是否为退出登录；随 [LifecycleOwner] 销毁而停止。
 */
object LoginStatusObserver {
    fun observe(owner: LifecycleOwner, block: (isExit: Boolean) -> Unit) {
        val prefs = AppPreferences.preferences
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "current_user") block(!FeatureToggle.isLoggedIn())
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                prefs.unregisterOnSharedPreferenceChangeListener(listener)
            }
        })
    }
}
