package repository

import android.graphics.Color
import com.obvinor.mimikkoui.R
import qe.ThemeType
import themes.ThemeItem

/** The looks the theme screen offers: the day theme and the night theme. */
class ThemeRepository {

    fun loadThemes(): List<ThemeItem> = listOf(
        ThemeItem(R.string.app_theme_default, Color.parseColor("#FFF5F5F5"), ThemeType.DEFAULT),
        ThemeItem(R.string.app_theme_night, Color.parseColor("#FF212121"), ThemeType.NIGHT)
    )
}
