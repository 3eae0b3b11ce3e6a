package def;

import android.content.SharedPreferences;

import io.reactivex.functions.Consumer;

/**
 * One preference value: a String, Boolean, Integer, Long or Float, of the default's type.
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
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("unsupported preference type: " + value.getClass());
        }
        editor.apply();
    }

    /**
     * Stores each value it is handed.
     */
    public Consumer<T> setter() {
        return this::set;
    }
}
