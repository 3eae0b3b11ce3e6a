package def;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.launcher_core_service.IObvinorAppListService;

/**
 * The app drawer's grid: icons per row and rows per page. Each choice is stored and, where the
 * launcher's {@link IObvinorAppListService} is registered, handed to it. A tap steps to the next
 * choice.
 */
public class DrawerSettingFragment extends BasePreferenceFragment {

    public static final String KEY_ICONS_PER_ROW = "app_list_icons_per_row";
    public static final String KEY_ROWS_PER_PAGE = "app_list_rows_per_page";

    static final int[] ICONS_PER_ROW = {4, 5, 6};
    static final int[] ROWS_PER_PAGE = {4, 5, 6};
    static final int DEFAULT_ICONS_PER_ROW = 4;
    static final int DEFAULT_ROWS_PER_PAGE = 5;

    @Override
    protected void initPreferences() {
        addPreference(PreferenceItem.createCategory(getString(R.string.ls_drawer_grid)));
        addPreference(PreferenceItem.createItem(0, getString(R.string.ls_drawer_icons_per_row),
                String.valueOf(SettingsUtils.get(mContext, KEY_ICONS_PER_ROW, DEFAULT_ICONS_PER_ROW)), KEY_ICONS_PER_ROW));
        addPreference(PreferenceItem.createItem(0, getString(R.string.ls_drawer_rows_per_page),
                String.valueOf(SettingsUtils.get(mContext, KEY_ROWS_PER_PAGE, DEFAULT_ROWS_PER_PAGE)), KEY_ROWS_PER_PAGE));
    }

    @Override
    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        IObvinorAppListService appList = ServiceManager.get(IObvinorAppListService.class);
        if (KEY_ICONS_PER_ROW.equals(item.value)) {
            int next = next(ICONS_PER_ROW, SettingsUtils.get(mContext, KEY_ICONS_PER_ROW, DEFAULT_ICONS_PER_ROW));
            SettingsUtils.set(mContext, KEY_ICONS_PER_ROW, next);
            if (appList != null) {
                appList.setAppIconsPerRow(next);
            }
            item.summary = String.valueOf(next);
        } else if (KEY_ROWS_PER_PAGE.equals(item.value)) {
            int next = next(ROWS_PER_PAGE, SettingsUtils.get(mContext, KEY_ROWS_PER_PAGE, DEFAULT_ROWS_PER_PAGE));
            SettingsUtils.set(mContext, KEY_ROWS_PER_PAGE, next);
            if (appList != null) {
                appList.setRowsPerPage(next);
            }
            item.summary = String.valueOf(next);
        }
        refreshPreference(item);
        return super.onPreferenceClick(v, item, position);
    }

    /**
     * The choice after the current one; the first after the last or after a value not offered.
     */
    static int next(int[] choices, int current) {
        for (int i = 0; i < choices.length - 1; i++) {
            if (choices[i] == current) {
                return choices[i + 1];
            }
        }
        return choices[0];
    }
}
