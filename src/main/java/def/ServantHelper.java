package def;

import android.app.Activity;

/**
 * The servant engine's hooks for a servant screen: the screen's views are laid out, and its data
 * is shown. The Live2D engine is absent (see {@link ServantViewController}): this stand-in only
 * keeps which screen is ready and showing its data.
 */
public class ServantHelper {

    private static Activity readyActivity;
    private static Activity dataActivity;

    public static void onViewReady(Activity activity) {
        readyActivity = activity;
    }

    public static void onDataReady(Activity activity) {
        dataActivity = activity;
    }
}
