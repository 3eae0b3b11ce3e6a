/*
 * Hosts DrawerSettingFragment in the shared settings container layout, reached by its route, with
 * a translucent status bar.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.os.Bundle;

import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.DrawerSettingFragment;
import def.Route;

@Route(path = "/launcher_settings/drawer")
public class DrawerSettingActivity extends BaseSkinActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_settings_fragment;
    }

    @Override protected void initView(Bundle savedInstanceState) {

        // Added only on first creation, because the fragment manager restores the fragment after
        // recreation and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DrawerSettingFragment()).commit();
        }
        super.initView(savedInstanceState);
        StatusBarUtils.translucentStatusBar(this);
    }


}
