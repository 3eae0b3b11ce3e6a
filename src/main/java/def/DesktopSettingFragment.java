package def;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.launcher_core_service.LauncherDefine;

/**
 * The desktop's grid: rows and columns of the cell layout, stored under the profile keys the
 * launcher reads ({@link LauncherDefine#PROFILE_DESKTOP_CELL_ROW} and
 * {@link LauncherDefine#PROFILE_DESKTOP_CELL_COLUMN}). A tap steps to the next choice.
 */
public class DesktopSettingFragment extends BasePreferenceFragment {

    static final int[] ROWS = {4, 5, 6};
    static final int[] COLUMNS = {4, 5};
    static final int DEFAULT_ROWS = 5;
    static final int DEFAULT_COLUMNS = 4;

    @Override
    protected void initPreferences() {
        addPreference(PreferenceItem.createCategory(getString(R.string.ls_desktop_grid)));
        addPreference(PreferenceItem.createItem(0, getString(R.string.ls_desktop_rows),
                String.valueOf(SettingsUtils.get(mContext, LauncherDefine.PROFILE_DESKTOP_CELL_ROW, DEFAULT_ROWS)),
                LauncherDefine.PROFILE_DESKTOP_CELL_ROW));
        addPreference(PreferenceItem.createItem(0, getString(R.string.ls_desktop_columns),
                String.valueOf(SettingsUtils.get(mContext, LauncherDefine.PROFILE_DESKTOP_CELL_COLUMN, DEFAULT_COLUMNS)),
                LauncherDefine.PROFILE_DESKTOP_CELL_COLUMN));
    }

    @Override
    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        if (LauncherDefine.PROFILE_DESKTOP_CELL_ROW.equals(item.value)) {
            item.summary = String.valueOf(step(item.value, ROWS, DEFAULT_ROWS));
        } else if (LauncherDefine.PROFILE_DESKTOP_CELL_COLUMN.equals(item.value)) {
            item.summary = String.valueOf(step(item.value, COLUMNS, DEFAULT_COLUMNS));
        }
        refreshPreference(item);
        return super.onPreferenceClick(v, item, position);
    }

    /**
     * Stores the choice after the current one (the first after the last) and returns it.
     */
    private int step(String key, int[] choices, int defaultValue) {
        int current = SettingsUtils.get(mContext, key, defaultValue);
        int next = choices[0];
        for (int i = 0; i < choices.length - 1; i++) {
            if (choices[i] == current) {
                next = choices[i + 1];
            }
        }
        SettingsUtils.set(mContext, key, next);
        return next;
    }
}
