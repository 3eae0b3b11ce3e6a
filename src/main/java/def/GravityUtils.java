package def;

import android.view.Gravity;

/**
 * Turns a drawer side (0 left, 1 right, 2 bottom, 3 top) into a layout gravity.
 */
public class GravityUtils {

    public static final int SIDE_LEFT = 0;
    public static final int SIDE_RIGHT = 1;
    public static final int SIDE_BOTTOM = 2;
    public static final int SIDE_TOP = 3;

    public static int toGravity(int side) {
        switch (side) {
            case SIDE_RIGHT:
                return Gravity.END;
            case SIDE_BOTTOM:
                return Gravity.BOTTOM;
            case SIDE_TOP:
                return Gravity.TOP;
            default:
                return Gravity.START;
        }
    }
}
