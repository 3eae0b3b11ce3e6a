package def;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.obvinor.common.App;

/**
 * The account's look settings (skin and theme), kept in the "account_settings" preferences.
 */
public class AccountSettings {

    public static final String PREFS = "account_settings";
    public static final String KEY_SKIN_THEME_COLOR = "skinThemeColor";
    public static final String KEY_CUSTOM_SKIN = "customSkin";
    public static final String KEY_SKIN_ENABLED = "skinEnabled";
    public static final String KEY_SKIN_THEME_ENABLED = "skinThemeEnabled";
    public static final String KEY_CUSTOM_THEME = "customTheme";
    public static final String KEY_DARK_THEME = "darkTheme";
    public static final int DEFAULT_THEME_COLOR = 0xFFFF7C9B;

    private static AccountSettings instance;

    private final SharedPreferences prefs;

    private AccountSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AccountSettings getInstance() {
        if (instance == null) {
            instance = new AccountSettings(App.app());
        }
        return instance;
    }

    public int getSkinThemeColor() {
        return prefs.getInt(KEY_SKIN_THEME_COLOR, DEFAULT_THEME_COLOR);
    }

    /**
     * The theme colour darkened by a fifth, for pressed states.
     */
    public int getSkinPressedColor() {
        return ColorUtils.blendARGB(getSkinThemeColor(), Color.BLACK, 0.2f);
    }

    public boolean isCustomSkin() {
        return prefs.getBoolean(KEY_CUSTOM_SKIN, false);
    }

    public boolean isSkinEnabled() {
        return prefs.getBoolean(KEY_SKIN_ENABLED, false);
    }

    public boolean isSkinThemeEnabled() {
        return prefs.getBoolean(KEY_SKIN_THEME_ENABLED, false);
    }

    public boolean isCustomTheme() {
        return prefs.getBoolean(KEY_CUSTOM_THEME, false);
    }

    public boolean isDarkTheme() {
        return prefs.getBoolean(KEY_DARK_THEME, false);
    }

    public void setSkin(int themeColor, boolean customSkin) {
        prefs.edit().putInt(KEY_SKIN_THEME_COLOR, themeColor).putBoolean(KEY_CUSTOM_SKIN, customSkin)
                .putBoolean(KEY_SKIN_ENABLED, customSkin).apply();
    }
}
