package def;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.providers.IQuickMenuProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick menu's settings: whether the menu offers the bangumi entry, and which menu the
 * launcher's quick menu drawer shows.
 */
public class QuickMenuSettingFragment extends BasePreferenceFragment {

    public static final String KEY_SHOW_BANGUMI = "quick_menu_show_bangumi";
    /** The menu the launcher's quick menu drawer shows: the item type of the menu provider. */
    public static final String KEY_MENU_STYLE = "quick_menu_style";
    public static final int STYLE_QUICK_MENU = 0;
    public static final int STYLE_SHORTCUT_MENU = 1;

    @Override
    protected void initPreferences() {
        addPreference(PreferenceItem.createSwitchWithoutSummary(getString(R.string.ls_quick_menu_bangumi),
                SettingsUtils.get(mContext, KEY_SHOW_BANGUMI, true), true, KEY_SHOW_BANGUMI));
    }

    /**
     * A preview of each menu the drawer can show, built by the launcher's quick menu provider;
     * the chosen one is selected, and a tap chooses the other.
     */
    @Override
    protected void initFooter(ViewGroup container) {
        IQuickMenuProvider provider = ServiceManager.get(IQuickMenuProvider.class);
        if (provider == null) {
            return;
        }
        LinearLayout row = new LinearLayout(mContext);
        int height = DisplayUtils.dip2px(mContext, 320);
        int style = SettingsUtils.get(mContext, KEY_MENU_STYLE, STYLE_QUICK_MENU);
        List<View> items = new ArrayList<>();
        for (int type = STYLE_QUICK_MENU; type <= STYLE_SHORTCUT_MENU; type++) {
            FrameLayout frame = new FrameLayout(mContext);
            View item = provider.createMenuItem(frame, type);
            frame.addView(item);
            provider.setItemSelected(item, type == style);
            items.add(item);
            final int chosen = type;
            frame.setOnClickListener(v -> {
                SettingsUtils.set(mContext, KEY_MENU_STYLE, chosen);
                for (int i = 0; i < items.size(); i++) {
                    provider.setItemSelected(items.get(i), i == chosen);
                }
            });
            row.addView(frame, new LinearLayout.LayoutParams(0, height, 1f));
        }
        container.addView(row);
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
