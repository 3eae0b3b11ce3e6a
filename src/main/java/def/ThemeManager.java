package def;

import com.obvinor.common.skin.SkinManager;

/**
 * Which look the v2 screens wear: a custom theme is the user's own skin picture.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean isCustomThemeEnabled() {
        return SkinManager.getInstance().isCustomSkin();
    }

    public boolean isDarkTheme() {
        return AccountSettings.getInstance().isDarkTheme();
    }
}
