package def;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Opens the app's default preferences as a {@link PrefStore}.
 */
public final class PrefsFactory {

    private PrefsFactory() {
    }

    public static PrefStore create(Context context) {
        return new PrefStore(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }
}
