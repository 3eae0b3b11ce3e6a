/*
 * Hosts the main launcher settings fragment in its own layout's fl_container, with swipe-back
 * turned off. The fragment is added only when there is no saved state. A recreated activity gets
 * the earlier fragment back from the fragment manager, so adding another would duplicate it.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.os.Bundle;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.LauncherSettingFragment;
import def.Route;

@Route(path = "/launcher_settings/main")
public class LauncherSettingActivity extends BaseSkinActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher_setting;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new LauncherSettingFragment())
                    .commit();
        }
        super.initView(savedInstanceState);
    }
}
