package def;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

/**
 * Developer switches: debug mode and the note module's test pages. Each is stored and set on
 * {@link AppConfig} at once.
 */
public class DevelopFragment extends BasePreferenceFragment {

    public static final String KEY_DEBUG_MODE = "develop_debug_mode";
    public static final String KEY_TEST_NOTE_HTML = "develop_test_note_html";

    @Override
    protected void initPreferences() {
        addPreference(PreferenceItem.createSwitchWithoutSummary(getString(R.string.ls_develop_debug_mode),
                SettingsUtils.get(mContext, KEY_DEBUG_MODE, AppConfig.isDebugMode), true, KEY_DEBUG_MODE));
        addPreference(PreferenceItem.createSwitchWithoutSummary(getString(R.string.ls_develop_test_note_html),
                SettingsUtils.get(mContext, KEY_TEST_NOTE_HTML, AppConfig.isTestNoteHtml), true, KEY_TEST_NOTE_HTML));
    }

    @Override
    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        if (item instanceof SwitchPreferenceItem) {
            SwitchPreferenceItem switchItem = (SwitchPreferenceItem) item;
            switchItem.updateChecked(v, !switchItem.checked);
            SettingsUtils.set(mContext, (String) item.getData(), switchItem.checked);
            if (KEY_DEBUG_MODE.equals(item.getData())) {
                AppConfig.isDebugMode = switchItem.checked;
            } else {
                AppConfig.isTestNoteHtml = switchItem.checked;
            }
        }
        return super.onPreferenceClick(v, item, position);
    }
}
