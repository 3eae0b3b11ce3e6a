/*
 * Collects the string keys that name theme slots (cover, stage, center and subtitle backgrounds,
 * preview) and the day and night variants. The interface itself declares no members.
 */
package com.obvinor.app.lib.theme

interface ThemeProvider {
    companion object {
        const val THEME_COVER = "cover"
        
        const val THEME_STAGE_BACKGROUND = "stage_background"
        const val THEME_CENTER_BACKGROUND = "center_background"
        const val THEME_SUBTITLE_BACKGROUND = "subtitle_background"
        
        const val THEME_PREVIEW = "preview"
        
        const val THEME_DAY = "day"
        const val THEME_NIGHT = "night"
    }
}
