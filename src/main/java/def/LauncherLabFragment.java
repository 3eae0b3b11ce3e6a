package def;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

/**
 * Features on trial: the left drawer and the game button, stored under the keys the launcher reads
 * when it starts.
 */
public class LauncherLabFragment extends BasePreferenceFragment {

    public static final String KEY_ENABLE_LEFT_DRAWER = "settings_key_enable_left_drawer";
    public static final String KEY_ENABLE_GAME_BUTTON = "settings_key_enable_game_btn";

    @Override
    protected void initPreferences() {
        addPreference(PreferenceItem.createSwitch(getString(R.string.ls_lab_left_drawer), getString(R.string.ls_lab_restart),
                SettingsUtils.get(mContext, KEY_ENABLE_LEFT_DRAWER, false), true, KEY_ENABLE_LEFT_DRAWER));
        addPreference(PreferenceItem.createSwitch(getString(R.string.ls_lab_game_button), getString(R.string.ls_lab_restart),
                SettingsUtils.get(mContext, KEY_ENABLE_GAME_BUTTON, false), true, KEY_ENABLE_GAME_BUTTON));
    }

    @Override
    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        if (item instanceof SwitchPreferenceItem) {
            SwitchPreferenceItem switchItem = (SwitchPreferenceItem) item;
            switchItem.updateChecked(v, !switchItem.checked);
            SettingsUtils.set(mContext, (String) item.getData(), switchItem.checked);
        }
        return super.onPreferenceClick(v, item, position);
    }
}
