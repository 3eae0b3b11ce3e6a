package def;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * The wallpaper search's hot words: one word a label in the flowing layout, in the given
 * colour; a tap searches the word like a typed one (it goes into the history and opens the
 * results).
 */
public class HotKeywordHelper {

    public static void showHotKeywords(Activity activity, List<String> keywords, FlexboxLayout layout, int color) {
        layout.removeAllViews();
        int padding = DisplayUtils.dip2px(activity, 8);
        for (String keyword : keywords) {
            TextView label = new TextView(activity);
            label.setText(keyword);
            label.setTextColor(color);
            label.setPadding(padding, padding / 2, padding, padding / 2);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            label.setLayoutParams(params);
            label.setOnClickListener(v -> {
                WallpaperHelper.addSearchHistory(activity, keyword);
                Router.getInstance().build("/wallpaper/searchresult")
                        .withString("keyword", keyword)
                        .navigation(activity);
            });
            layout.addView(label);
        }
    }
}
