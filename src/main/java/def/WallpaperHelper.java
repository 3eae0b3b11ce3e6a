package def;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obvinor.common.App;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The v2 wallpaper screens' local state: the search's history (the searched words, newest
 * first, each once, at most {@link #MAX_HISTORY}, kept in the app's preferences), and the picker's
 * downloaded and set wallpapers.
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

    // The picker: downloaded wallpapers are kept as {@code <storage>/wallpapers/<id>.jpg}; the one
    // set last is remembered.

    private static final String KEY_CURRENT = "current_wallpaper";

    public static String getPathById(String id) {
        return FileChecker.getStorageDir(App.app()) + "/wallpapers/" + id + ".jpg";
    }

    public static String getLocalPath(Wallpaper wallpaper) {
        return getPathById(wallpaper.getId());
    }

    /**
     * Fetches the wallpaper's picture into its local file (on the IO threads); emits its path, or
     * "" when the fetch failed.
     */
    public static Observable<String> download(Context context, Wallpaper wallpaper) {
        return Observable.fromCallable(() -> fetch(wallpaper.getUrl(), getLocalPath(wallpaper)))
                .subscribeOn(Schedulers.io());
    }

    private static String fetch(String url, String path) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            LogWrapper.e("WallpaperHelper", "download " + url, e);
            file.delete();
            return "";
        }
    }

    /** The picture set last through {@link #setWallpaper}, or "" for the system's own. */
    public static String getCurrentWallpaperPath(Context context) {
        return prefs(context).getString(KEY_CURRENT, "");
    }

    public static boolean isUsingDefault(Context context) {
        return TextUtils.isEmpty(getCurrentWallpaperPath(context));
    }

    /** Sets the picture as the home screen's wallpaper (and the lock screen's when asked). */
    public static boolean setWallpaper(Context context, String path, boolean lockScreenToo) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try {
            int which = WallpaperManager.FLAG_SYSTEM | (lockScreenToo ? WallpaperManager.FLAG_LOCK : 0);
            WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which);
        } catch (IOException | RuntimeException e) {
            LogWrapper.e("WallpaperHelper", "setWallpaper " + path, e);
            return false;
        }
        prefs(context).edit().putString(KEY_CURRENT, path).apply();
        return true;
    }
}
