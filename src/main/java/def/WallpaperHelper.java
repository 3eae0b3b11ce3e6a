package def;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper search's history (P08): the searched words, newest first, each once, at most
 * {@link #MAX_HISTORY}, kept in the app's preferences.
 */
public class WallpaperHelper {

    static final String PREFS = "wallpaper_search";
    static final String KEY_HISTORY = "history";
    static final int MAX_HISTORY = 10;

    /** The history as a new list, newest first. */
    public static List<String> getSearchHistory(Context context) {
        List<String> history = new ArrayList<>();
        String stored = prefs(context).getString(KEY_HISTORY, null);
        if (stored == null) {
            return history;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            LogWrapper.e("WallpaperHelper", "history", e);
        }
        return history;
    }

    /** Puts the word first (taking out an earlier search of it) and drops the oldest past the limit. */
    public static void addSearchHistory(Context context, String keyword) {
        List<String> history = getSearchHistory(context);
        history.remove(keyword);
        history.add(0, keyword);
        save(context, history);
    }

    public static void removeSearchHistory(Context context, int position) {
        List<String> history = getSearchHistory(context);
        if (position >= 0 && position < history.size()) {
            history.remove(position);
            save(context, history);
        }
    }

    public static void clearSearchHistory(Context context) {
        prefs(context).edit().remove(KEY_HISTORY).apply();
    }

    static void save(Context context, List<String> history) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < history.size() && i < MAX_HISTORY; i++) {
            array.put(history.get(i));
        }
        prefs(context).edit().putString(KEY_HISTORY, array.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
