package def;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

/**
 * The quick menu's settings: whether the menu offers the bangumi entry.
 */
public class QuickMenuSettingFragment extends BasePreferenceFragment {

    public static final String KEY_SHOW_BANGUMI = "quick_menu_show_bangumi";

    @Override
    protected void initPreferences() {
        addPreference(PreferenceItem.createSwitchWithoutSummary(getString(R.string.ls_quick_menu_bangumi),
                SettingsUtils.get(mContext, KEY_SHOW_BANGUMI, true), true, KEY_SHOW_BANGUMI));
    }

    @Override
    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        if (item instanceof SwitchPreferenceItem) {
            SwitchPreferenceItem switchItem = (SwitchPreferenceItem) item;
            switchItem.updateChecked(v, !switchItem.checked);
            SettingsUtils.set(mContext, KEY_SHOW_BANGUMI, switchItem.checked);
        }
        return super.onPreferenceClick(v, item, position);
    }
}
