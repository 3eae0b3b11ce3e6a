package app.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.obvinor.app.lib.theme.LocalThemeManager

/** The design tokens of the current theme (see ObvinorTheme). */
object ThemeTokens {
    /**
     * The current theme's colors. One its palette doesn't name is Unspecified, so the text keeps
     * the color its style gives.
     */
    @Composable
    fun getColors(): ThemeColors {
        val palette = LocalThemeManager.current.theme?.colors
        return ThemeColors(textColor = palette?.get(ThemeColors.TEXT) ?: Color.Unspecified)
    }
}

class ThemeColors(val textColor: Color) {
    companion object {
        /** The palette name of the text color. */
        const val TEXT = "text"
    }
}
