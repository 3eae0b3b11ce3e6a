package def;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Workspace;
import com.android.launcher3.bf;

/**
 * The home screen of the v2 launcher: which page it is, and its "set as home" button.
 */
public class HomeScreenHelper {

    private static final String TAG = "HomeScreenHelper";

    /** The home screen id is kept by the launcher's settings ({@code bf}); this records the change. */
    public static void onHomeScreenChanged(Launcher launcher) {
        LogWrapper.i(TAG, "home screen is now " + bf.ak(launcher));
    }

    /**
     * After the pages changed: the button in the container is selected, and reads "home", when
     * the page being shown is the home screen.
     */
    public static void updateHomeSetButton(Launcher launcher, ViewGroup container) {
        View view = container.findViewById(R.id.home_set_button);
        if (!(view instanceof TextView)) {
            return;
        }
        TextView button = (TextView) view;
        Workspace workspace = launcher.getWorkspace();
        boolean isHome = workspace.ax(workspace.getNextPage()) == bf.ak(launcher);
        button.setSelected(isHome);
        button.setText(isHome ? R.string.workspace_home_screen : R.string.workspace_home_screen_set);
    }
}
