package qe

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.lib.megami.R

/**
 * Switches between the day and night themes and lists the colours a user can pick.
 */
object ThemeManager {

    fun getThemeColors(context: Context): IntArray =
        context.resources.getIntArray(R.array.megami_theme_colors)

    fun isNightMode(): Boolean = ColorPreference.nightMode

    /** The night mode that [ThemeManager] wants the screens to use. */
    fun nightMode(): Int =
        if (isNightMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO

    /** The night theme's on/off state, for screens that show which theme is in use. */
    fun themeLiveData(): LiveData<Boolean> = ColorPreference.asLiveData(ColorPreference::nightMode)

    fun switchTheme(type: ThemeType) {
        ColorPreference.nightMode = type == ThemeType.NIGHT
        AppCompatDelegate.setDefaultNightMode(nightMode())
    }
}
