package def;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies the wallpaper search's stored history (see {@link WallpaperHelper}).
 */
public class SearchHistoryHelper {

    /** Drops blank words from the stored history and keeps it within the limit. */
    public static void init(Context context) {
        List<String> kept = new ArrayList<>();
        for (String keyword : WallpaperHelper.getSearchHistory(context)) {
            if (!TextUtils.isEmpty(keyword == null ? null : keyword.trim())) {
                kept.add(keyword);
            }
        }
        WallpaperHelper.save(context, kept);
    }
}
