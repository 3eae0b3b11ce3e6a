package def;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The birthday schedule's one-time hint: whether its hot area has been shown once.
 */
public class BirthdayHelper {

    public static final String KEY_HAS_SHOWED_BIRTHDAY_HOT_AREA = "has_showed_birthday_hot_area";

    private BirthdayHelper() {
    }

    public static boolean hasShowedBirthdayHotArea(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_HAS_SHOWED_BIRTHDAY_HOT_AREA, false);
    }
}
