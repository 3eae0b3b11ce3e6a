/*
 * Connects ServantSettingsActivity's switches, settings layout and position row to their views by
 * resource id, and clears them again in unbind(). The constructor writes straight into the
 * activity's package-visible fields, so those fields cannot be private. unbind() nulls the same
 * fields and the stored target, so calling it twice throws.
 */
package com.obvinor.mimikkoui.servant;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;

public class ServantSettingsActivity_ViewBinding<T extends ServantSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required. If an id is missing or names a view of another type, the lookup
     * fails with the quoted field text, so the layout must contain all eleven ids.
     */
    public ServantSettingsActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.checkboxEnable = finder.findRequiredViewAsType(source, R.id.checkbox_enable, "field 'checkboxEnable'", SwitchButton.class);
        target.checkboxSeal = finder.findRequiredViewAsType(source, R.id.checkbox_seal, "field 'checkboxSeal'", SwitchButton.class);
        target.checkboxSealSystem = finder.findRequiredViewAsType(source, R.id.checkbox_seal_system, "field 'checkboxSealSystem'", SwitchButton.class);
        target.checkboxSealAcg = finder.findRequiredViewAsType(source, R.id.checkbox_seal_acg, "field 'checkboxSealAcg'", SwitchButton.class);
        target.checkboxSealRandom = finder.findRequiredViewAsType(source, R.id.checkbox_seal_random, "field 'checkboxSealRandom'", SwitchButton.class);
        target.checkboxSealApp = finder.findRequiredViewAsType(source, R.id.checkbox_seal_app, "field 'checkboxSealApp'", SwitchButton.class);
        target.checkboxLock = finder.findRequiredViewAsType(source, R.id.checkbox_lock, "field 'checkboxLock'", SwitchButton.class);
        target.checkboxSilent = finder.findRequiredViewAsType(source, R.id.checkbox_silent, "field 'checkboxSilent'", SwitchButton.class);
        target.checkboxTouch = finder.findRequiredViewAsType(source, R.id.checkbox_touch, "field 'checkboxTouch'", SwitchButton.class);
        target.layout = finder.findRequiredViewAsType(source, R.id.setting_layout, "field 'layout'", LinearLayout.class);
        target.postionRecover = finder.findRequiredViewAsType(source, R.id.position_recover, "field 'postionRecover'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already released, so a second call throws rather
        // than repeating the clears.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkboxEnable = null;
        target.checkboxSeal = null;
        target.checkboxSealSystem = null;
        target.checkboxSealAcg = null;
        target.checkboxSealRandom = null;
        target.checkboxSealApp = null;
        target.checkboxLock = null;
        target.checkboxSilent = null;
        target.checkboxTouch = null;
        target.layout = null;
        target.postionRecover = null;

        // Dropping the reference releases the activity and arms the check above.
        this.target = null;
    }
}
