/*
 * Hosts the scroll settings fragment in the shared settings-fragment container and turns on back
 * navigation after the base initView has run.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.os.Bundle;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.Route;
import def.ScrollSettingFragment;

@Route(path = "/launcher_settings/scroll_setting")
public class ScrollSettingActivity extends BaseSkinActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_fragment;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Skipped when state is restored, because the fragment manager already holds the fragment
        // and adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, new ScrollSettingFragment())
                    .commit();
        }
        super.initView(savedInstanceState);
        setBackEnabled(true);
    }
}
