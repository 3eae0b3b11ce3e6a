package util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.obvinor.app.lib.theme.ThemeBundle
import com.obvinor.app.lib.theme.ThemeObserver
import java.util.concurrent.CopyOnWriteArrayList

/** The app's current theme bundle and the observers told when it changes. */
object ThemeRegistry {
    private val observers = CopyOnWriteArrayList<ThemeObserver>()

    /** Null until a theme is applied; a snapshot state, so composables reading it follow it. */
    var current: ThemeBundle? by mutableStateOf(null)
        private set

    /** An observer registered after a theme was applied is told of that theme at once. */
    fun register(observer: ThemeObserver) {
        observers.addIfAbsent(observer)
        current?.let { observer.onThemeChanged(it) }
    }

    fun apply(theme: ThemeBundle) {
        current = theme
        observers.forEach { it.onThemeChanged(theme) }
    }
}
