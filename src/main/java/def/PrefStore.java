package def;

import android.content.SharedPreferences;

/**
 * Typed items of the app's default preferences.
 */
public class PrefStore {

    private final SharedPreferences preferences;

    PrefStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The item under the key, reading the default while it is unset.
     */
    public <T> PrefItem<T> item(String key, T defaultValue) {
        return new PrefItem<>(preferences, key, defaultValue);
    }

    /**
     * Like {@link #item}, for a value that may have never been written.
     */
    public <T> PrefItem<T> optionalItem(String key, T defaultValue) {
        return item(key, defaultValue);
    }
}
