package def;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * Colours of the current theme.
 */
public class ThemeColorUtils {

    /**
     * A colour list that has {@code stateColor} in the given state and {@code normalColor} else.
     */
    public static ColorStateList createColorStateList(int state, int stateColor, int normalColor) {
        return new ColorStateList(new int[][]{new int[]{state}, new int[]{}},
                new int[]{stateColor, normalColor});
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
