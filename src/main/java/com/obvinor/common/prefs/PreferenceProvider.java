package com.obvinor.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

/**
 * The app's default shared preferences.
 */
public final class PreferenceProvider {

    private PreferenceProvider() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The same preferences as observable values.
     */
    public static RxSharedPreferences rxPreferences(Context context) {
        return RxSharedPreferences.create(getPreferences(context));
    }
}
