package def;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.view.View;

/**
 * Scroll positions of a screen's collapsing header.
 */
public class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * Puts the screen's app bar (the view with id {@code appbar}) back into the state it had:
     * collapsed when {@code collapsed}, else expanded.
     */
    public static void applyScrollState(Activity activity, boolean collapsed) {
        View view = activity.findViewById(R.id.appbar);
        if (view instanceof AppBarLayout) {
            ((AppBarLayout) view).setExpanded(!collapsed, true);
        }
    }
}
