package def;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.utils.StatusBarUtils;

/**
 * Window helpers for skinned screens.
 */
public class SkinUtils {

    /**
     * Lays the screen under a transparent status bar; its icons are light over a custom skin
     * picture and dark over the default look.
     */
    public static void applyStatusBar(Activity activity) {
        StatusBarUtils.translucentStatusBar(activity);
        StatusBarUtils.setStatusBarDarkMode(activity, !SkinManager.getInstance().isCustomSkin());
    }

    // Tints of the v2 schedule edit screen.
    /** With {@code keepTrack} only the switch's thumb is tinted, else the whole switch. */
    public static void tintSwitch(View view, int color, boolean keepTrack) {
        TintUtils.tintSwitchButton(view, color, keepTrack);
    }

    public static void tintRadioButton(CompoundButton button, int color) {
        TintUtils.setCheckBoxTint(button, color);
    }

    public static void tintImage(ImageView view, int color) {
        TintUtils.tintImageView(view, color);
    }
}
