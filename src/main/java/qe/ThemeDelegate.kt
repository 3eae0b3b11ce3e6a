package qe

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import java.util.WeakHashMap

private val delegates = WeakHashMap<AppCompatActivity, AppCompatDelegate>()

/**
 * One delegate per activity whose night mode follows [ThemeManager].
 */
fun AppCompatActivity.getThemeDelegate(): AppCompatDelegate = synchronized(delegates) {
    delegates.getOrPut(this) {
        AppCompatDelegate.setDefaultNightMode(ThemeManager.nightMode())
        AppCompatDelegate.create(this, this)
    }
}
