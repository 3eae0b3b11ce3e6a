package def;

import android.graphics.Color;

/**
 * Colour helpers of the float ball.
 */
public class ColorUtils {

    /**
     * The companion colour of a tint: the same hue, lighter on dark colours and darker on light
     * ones, fully opaque.
     */
    public static int getSubColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] > 0.5f ? hsv[2] * 0.8f : Math.min(1f, hsv[2] + 0.3f);
        return Color.HSVToColor(hsv);
    }

    /**
     * A colour list that has {@code stateColor} in the given state and {@code normalColor} else.
     */
    public static android.content.res.ColorStateList createStateList(int state, int normalColor, int stateColor) {
        return new android.content.res.ColorStateList(
                new int[][]{new int[]{state}, new int[]{}},
                new int[]{stateColor, normalColor});
    }

    /**
     * The same colour, a fifth darker (its pressed shade), alpha kept.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The colour halfway between two colours, channel by channel (alpha too).
     */
    public static int mixColor(int color1, int color2) {
        return Color.argb((Color.alpha(color1) + Color.alpha(color2)) / 2,
                (Color.red(color1) + Color.red(color2)) / 2,
                (Color.green(color1) + Color.green(color2)) / 2,
                (Color.blue(color1) + Color.blue(color2)) / 2);
    }
}
