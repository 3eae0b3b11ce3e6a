package def;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a short tip over the top of a view, which closes itself after a while.
 */
public class TipHelper {

    private static final long SHOW_MILLIS = 2500;

    private TipHelper() {
    }

    /**
     * @param offsetDp how far below the anchor's top the tip sits, in dp
     */
    public static PopupWindow show(Activity activity, String tips, View anchor, int offsetDp) {
        if (activity == null || activity.isFinishing() || anchor == null || tips == null) return null;
        TextView text = new TextView(activity);
        text.setText(tips);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC333333);
        int padding = AnimUtils.dp(activity, 8);
        text.setPadding(padding, padding, padding, padding);
        final PopupWindow popup = new PopupWindow(text, anchor.getWidth() > 0 ? anchor.getWidth() : -2, -2);
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, AnimUtils.dp(activity, offsetDp));
        text.postDelayed(() -> {
            if (popup.isShowing()) popup.dismiss();
        }, SHOW_MILLIS);
        return popup;
    }
}
