package com.obvinor.mimikkoui.launchersettings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;

/**
 * Binds the launcher settings' rows, switch and version text into a LauncherSettingActivity and
 * clears them on unbind.
 */
public class LauncherSettingActivityUnbinder<T extends LauncherSettingActivity> implements Unbinder {
    protected T target;

    public LauncherSettingActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.update = finder.findRequiredViewAsType(source, R.id.update, "field 'update'", RelativeLayout.class);
        target.checksuspendball = finder.findRequiredViewAsType(source, R.id.checksuspendball, "field 'checksuspendball'", SwitchButton.class);
        target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.setDefaultButton = finder.findRequiredViewAsType(source, R.id.set_default, "field 'setDefaultButton'", RelativeLayout.class);
        target.setting_makeCom = finder.findRequiredView(source, R.id.setting_makeCom, "field 'setting_makeCom'");
        target.setting_about = finder.findRequiredView(source, R.id.setting_about, "field 'setting_about'");
        target.versionCode = finder.findRequiredViewAsType(source, R.id.versionCode, "field 'versionCode'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.update = null;
        target.checksuspendball = null;
        target.layout = null;
        target.setDefaultButton = null;
        target.setting_makeCom = null;
        target.setting_about = null;
        target.versionCode = null;
        this.target = null;
    }
}
