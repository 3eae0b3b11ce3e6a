package def;

import android.app.Activity;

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
}
