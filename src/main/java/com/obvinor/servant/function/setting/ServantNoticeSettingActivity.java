/*
 * Shows the random notice page: a master switch and five option switches, each option tied to one
 * flag value. States are read from the ServantSettings singleton and saved through it as soon as a
 * switch is clicked. The option switches are enabled only while the master switch is on, both when
 * the list is built and each time the master switch changes.
 */
package com.obvinor.servant.function.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.utils.ServantSettings;

import def.BasePreferenceFragment;
import def.PreferenceItem;
import def.Route;
import def.SwitchPreferenceItem;

import java.util.ArrayList;
import java.util.List;

/**
 “开启随机通知”
 */
@Route(path = "/servant/setting/random_notice")
public class ServantNoticeSettingActivity extends BaseSkinActivity {
    private static final String TAG = "ServantNoticeSettingAct";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servant_notice_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBackEnabled(true);
        super.initView(savedInstanceState);
        // Added only on first creation; on recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, new RandomNoticeFragment())
                    .commit();
        }

        super.initView(savedInstanceState);
    }

    public static class RandomNoticeFragment extends BasePreferenceFragment {
        ServantSettings config;

        public RandomNoticeFragment() {
            config = ServantSettings.getInstance();
        }

        @Override
        protected void initPreferences() {
            boolean bChecked = config.isRandomNoticeEnabled();
            // The master switch carries null data, which keeps it out of the RandomNoticeOption
            // checks in onPreferenceClick; a divider separates it from the options.
            addPreference(PreferenceItem.createSwitchWithoutSummary(getString(R.string.text_notice_random_switch), bChecked, true, null));
            addPreference(PreferenceItem.createDivider());
            List<RandomNoticeOption> titleList = new ArrayList<>();
            // Each flag is a distinct power of two, and config checks and sets them one at a time
            // through isRandomNoticeFlagEnabled and setRandomNoticeFlag.
            titleList.add(new RandomNoticeOption(R.string.text_notice_random_identity_switch, 1));
            titleList.add(new RandomNoticeOption(R.string.text_notice_random_official_switch, 2));
            titleList.add(new RandomNoticeOption(R.string.text_notice_random_cute_switch, 8));
            titleList.add(new RandomNoticeOption(R.string.text_notice_random_birthday_switch, 16));
            titleList.add(new RandomNoticeOption(R.string.text_notice_random_daily_switch, 32));


            for (RandomNoticeOption option : titleList) {
                // Each option shows its own saved state but is enabled only if the master switch
                // was on.
                addPreference(PreferenceItem.createSwitchWithoutSummary(getString(option.titleResId), config.isRandomNoticeFlagEnabled(option.flag), bChecked, option));
            }
        }

        @Override
        protected void onRefresh() {

        }

        @Override
        public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
            // The master switch is found by its title, since it has no data.
            if (TextUtils.equals(item.title, getString(R.string.text_notice_random_switch))) {
                SwitchPreferenceItem switchItem = (SwitchPreferenceItem) item;
                boolean checked = !switchItem.checked;
                switchItem.updateChecked(v, checked);
                // Saving the master state leaves the option flags unchanged; the options are only
                // enabled or disabled and redrawn.
                config.setRandomNoticeEnabled(checked);
                for (PreferenceItem preference : getPreferences()) {
                    if (preference.getData() instanceof RandomNoticeOption) {
                        preference.setEnable(checked);
                        refreshPreference(preference);
                    }
                }
            } else if (item.getData() instanceof RandomNoticeOption) {
                RandomNoticeOption option = (RandomNoticeOption) item.getData();
                SwitchPreferenceItem switchItem = (SwitchPreferenceItem) item;
                // The flag that is saved is read back from switchItem.checked after updateChecked.
                switchItem.updateChecked(v, !switchItem.checked);
                config.setRandomNoticeFlag(option.flag, switchItem.checked);
            }

            return super.onPreferenceClick(v, item, position);
        }
    }

    /**
     * Pairs a title resource with the flag it controls.
     */
    static class RandomNoticeOption {
        public int titleResId;
        public int flag;

        public RandomNoticeOption(int titleResId, int flag) {
            this.titleResId = titleResId;
            this.flag = flag;
        }
    }
}
