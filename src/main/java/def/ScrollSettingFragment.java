package def;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

/**
 * How the desktop pages scroll: the page transition effect, one of
 * {@code R.array.ls_scroll_effects} stored by its index. A tap steps to the next one.
 */
public class ScrollSettingFragment extends BasePreferenceFragment {

    public static final String KEY_SCROLL_EFFECT = "desktop_scroll_effect";

    private PreferenceItem effectItem;

    @Override
    protected void initPreferences() {
        String[] effects = getResources().getStringArray(R.array.ls_scroll_effects);
        int effect = SettingsUtils.get(mContext, KEY_SCROLL_EFFECT, 0);
        effectItem = PreferenceItem.createItem(0, getString(R.string.ls_scroll_effect),
                effects[effect < effects.length ? effect : 0], KEY_SCROLL_EFFECT);
        addPreference(effectItem);
    }

    @Override
    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        if (item == effectItem) {
            String[] effects = getResources().getStringArray(R.array.ls_scroll_effects);
            int next = (SettingsUtils.get(mContext, KEY_SCROLL_EFFECT, 0) + 1) % effects.length;
            SettingsUtils.set(mContext, KEY_SCROLL_EFFECT, next);
            item.summary = effects[next];
            refreshPreference(item);
        }
        return super.onPreferenceClick(v, item, position);
    }
}
