/*
 * Hosts DesktopSettingFragment in the shared settings container layout, reached by its route, with
 * a translucent status bar.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.os.Bundle;

import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.DesktopSettingFragment;
import def.Route;

@Route(path = "/launcher_settings/desktop_setting")
public class DesktopSettingActivity extends BaseSkinActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_settings_fragment;
    }

    @Override protected void initView(Bundle savedInstanceState) {

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DesktopSettingFragment()).commit();
        }
        super.initView(savedInstanceState);
        StatusBarUtils.translucentStatusBar(this);
    }

}
