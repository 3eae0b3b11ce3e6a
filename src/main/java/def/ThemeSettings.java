package def;

/**
 * Whether a theme is being applied to the launcher: while it is, the launcher shows its waiting
 * dialog, until {@link ThemeNotifier} reports the change.
 */
public class ThemeSettings {

    private static final ThemeSettings INSTANCE = new ThemeSettings();

    private volatile boolean themeEnabled;

    private ThemeSettings() {
    }

    public static ThemeSettings getInstance() {
        return INSTANCE;
    }

    public boolean isThemeEnabled() {
        return themeEnabled;
    }

    public void setThemeEnabled(boolean enabled) {
        themeEnabled = enabled;
    }
}
