package def;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners whether a theme change went through.
 */
public class ThemeNotifier {

    private static final CopyOnWriteArrayList<ThemeChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private ThemeNotifier() {
    }

    public static void register(ThemeChangeListener listener) {
        if (listener != null) {
            LISTENERS.addIfAbsent(listener);
        }
    }

    public static void unregister(ThemeChangeListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells every listener the outcome; a change also ends the pending theme of {@link ThemeSettings}. */
    public static void notifyThemeChange(boolean changed) {
        if (changed) {
            ThemeSettings.getInstance().setThemeEnabled(false);
        }
        for (ThemeChangeListener listener : LISTENERS) {
            if (changed) {
                listener.onThemeChanged();
            } else {
                listener.onThemeUnchanged();
            }
        }
    }
}
