package def;

import android.app.Activity;

import com.obvinor.common.base.ActivityStack;
import com.obvinor.common.skin.SkinManager;

import skin.support.widget.SkinCompatSupportable;

/**
 * Applies the current skin again to every living screen that wears one, after the skin changed.
 */
public class SkinRefresher {

    private static final SkinRefresher INSTANCE = new SkinRefresher();

    public static SkinRefresher getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        for (Activity activity : ActivityStack.getInstance().getActivities()) {
            if (activity instanceof SkinCompatSupportable && !activity.isFinishing()) {
                ((SkinCompatSupportable) activity).applySkin();
            }
        }
        SkinManager.getInstance().notifySkinChanged();
    }
}
