/*
 * Hosts the launcher lab settings fragment in the fl_container of a shared settings layout, with a
 * back button shown and swipe-back turned off. The fragment is added only on a fresh start. After
 * recreation, the fragment manager restores the existing fragment, and adding it again would stack
 * a duplicate.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.os.Bundle;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.LauncherLabFragment;
import def.Route;

@Route(path = "/launcher_settings/launcher_lab")
public class LauncherLabActivity extends BaseSkinActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_fragment;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new LauncherLabFragment())
                    .commit();
        }
        super.initView(savedInstanceState);

        setBackEnabled(true);
    }
}
