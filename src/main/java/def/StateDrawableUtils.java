package def;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables that change with a view state.
 */
public class StateDrawableUtils {

    /**
     * A drawable showing {@code stateDrawable} in the given state and {@code normal} otherwise.
     */
    public static StateListDrawable createStateListDrawable(int state, Drawable normal, Drawable stateDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, stateDrawable);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
