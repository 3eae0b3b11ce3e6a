package def;

/**
 * Hears the outcome of a theme change.
 */
public interface ThemeChangeListener {

    void onThemeChanged();

    void onThemeUnchanged();
}
