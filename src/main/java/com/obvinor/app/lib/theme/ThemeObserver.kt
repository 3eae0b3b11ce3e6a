package com.obvinor.app.lib.theme

/** Told each time the app's theme bundle changes (see util.ThemeRegistry). */
interface ThemeObserver {
    fun onThemeChanged(theme: ThemeBundle)
}
