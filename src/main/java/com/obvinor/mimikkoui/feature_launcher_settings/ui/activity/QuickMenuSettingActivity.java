/*
 * Hosts the quick-menu settings fragment in the shared settings-fragment layout, with back
 * navigation on and swipe-back reported as disabled.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.os.Bundle;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.QuickMenuSettingFragment;
import def.Route;

@Route(path = "/launcher_settings/quick_menu_setting")
public class QuickMenuSettingActivity extends BaseSkinActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBackEnabled(true);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would put a second copy in fl_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, new QuickMenuSettingFragment())
                    .commit();
        }
        // In this activity the back button is shown before the base initView runs; the scroll
        // setting screen does it after.
        super.initView(savedInstanceState);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

}
