package def;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

    /**
     * A drawable showing {@code checked} in the checked state and {@code normal} otherwise.
     */
    public static StateListDrawable createSelector(Drawable normal, Drawable checked) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_checked}, checked);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
