package def;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvinor.mimikkoui.feature_launcher_settings.R;

/**
 * The launcher's settings: one row for each of its settings screens, opened by their route. The
 * developer screen is listed in debug builds only.
 */
public class LauncherSettingFragment extends BasePreferenceFragment {

    @Override
    protected void initPreferences() {
        addRoute(R.string.ls_title_desktop, "/launcher_settings/desktop_setting");
        addRoute(R.string.ls_title_drawer, "/launcher_settings/drawer");
        addRoute(R.string.ls_title_scroll, "/launcher_settings/scroll_setting");
        addRoute(R.string.ls_title_quick_menu, "/launcher_settings/quick_menu_setting");
        addRoute(R.string.ls_title_float_ball, "/launcher_settings/float_ball");
        addRoute(R.string.ls_title_home_wifi, "/launcher_settings/locationpermission");
        addRoute(R.string.ls_title_lab, "/launcher_settings/launcher_lab");
        if (AppBuildConfig.isDebug()) {
            addRoute(R.string.ls_title_develop, "/launcher_settings/develop");
        }
    }

    private void addRoute(int titleId, String path) {
        addPreference(PreferenceItem.createItem(0, getString(titleId), null, path));
    }

    @Override
    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        if (item.value != null) {
            Router.getInstance().build(item.value).navigation(mContext);
        }
        return super.onPreferenceClick(v, item, position);
    }
}
