package com.obvinor.feature.market

import qe.ThemeManager
import qe.ThemeType

/** The name the market page takes for a theme. */
val ThemeType.themeName: String get() = name.lowercase()

/** The name of the theme in use. */
fun ThemeManager.getThemeName(): String =
    (if (isNightMode()) ThemeType.NIGHT else ThemeType.DEFAULT).themeName
