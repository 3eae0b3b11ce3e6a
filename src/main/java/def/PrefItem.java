package def;

import android.content.SharedPreferences;

import com.obvinor.mimikkoui.common.utils.PreferenceUtils;

import io.reactivex.functions.Consumer;

/**
 * One value of the app's default preferences, of the default's type.
 */
public class PrefItem<T> {

    private final SharedPreferences preferences;
    private final String key;
    private final T defaultValue;

    PrefItem(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return (T) preferences.getAll().get(key);
    }

    public void set(T value) {
        PreferenceUtils.set(key, value);
    }

    /**
     * Stores each value it is handed.
     */
    public Consumer<T> setter() {
        return this::set;
    }
}
