package def;

import android.content.res.ColorStateList;

/**
 * A switch's colours in the skin's theme colour: the thumb and the track take it when on, and
 * are grey when off; the track is half transparent.
 */
public class SkinColors {

    private static final int THUMB_OFF = 0xFFF1F1F1;
    private static final int TRACK_OFF = 0x42000000;

    private SkinColors() {
    }

    public static ColorStateList getThumbColorList(int themeColor) {
        return ThemeColorUtils.createColorStateList(android.R.attr.state_checked, themeColor, THUMB_OFF);
    }

    public static ColorStateList getTrackColorList(int themeColor) {
        return ThemeColorUtils.createColorStateList(android.R.attr.state_checked,
                (themeColor & 0x00FFFFFF) | 0x80000000, TRACK_OFF);
    }
}
