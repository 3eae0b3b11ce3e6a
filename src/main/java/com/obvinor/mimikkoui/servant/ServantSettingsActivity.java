/*
 * Settings screen that mirrors a set of boolean preferences on switches. init() reads the saved
 * values, sets the switches without animation and only then attaches the change listener, so
 * restoring state neither writes preferences nor posts events. After that, every toggle goes
 * through onCheckedChanged, which saves the new value under its key and posts a
 * ProfileChangedEvent with that same key on the application event bus. The seal switch also dims
 * and disables the four seal-type switches while it is on. The position row posts a
 * CharacterPosRecoverEvent.
 */
package com.obvinor.mimikkoui.servant;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.event.CharacterPosRecoverEvent;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

public class ServantSettingsActivity extends BasicActivity
        implements CompoundButton.OnCheckedChangeListener, ObvinorActionBar.ActionBarListener {
    /**
     * The bound fields must not be private, because ServantSettingsActivity_ViewBinding in this
     * package assigns them directly.
     */
    @BindView(R.id.checkbox_enable)
    SwitchButton checkboxEnable;
    @BindView(R.id.checkbox_seal)
    SwitchButton checkboxSeal;
    @BindView(R.id.checkbox_seal_system)
    SwitchButton checkboxSealSystem;
    @BindView(R.id.checkbox_seal_acg)
    SwitchButton checkboxSealAcg;
    @BindView(R.id.checkbox_seal_random)
    SwitchButton checkboxSealRandom;
    @BindView(R.id.checkbox_seal_app)
    SwitchButton checkboxSealApp;
    @BindView(R.id.checkbox_lock)
    SwitchButton checkboxLock;
    @BindView(R.id.checkbox_silent)
    SwitchButton checkboxSilent;
    @BindView(R.id.checkbox_touch)
    SwitchButton checkboxTouch;
    @BindView(R.id.setting_layout)
    LinearLayout layout;
    @BindView(R.id.position_recover)
    RelativeLayout postionRecover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.apply(this);

        init();
        fadeIn();
    }

    /**
     * With enable false, dims the switch's whole parent row to half opacity and disables the
     * switch; with enable true, restores full opacity and enables it. The parent must be a
     * ViewGroup or the cast fails.
     */
    private void setEnable(CompoundButton compoundButton, boolean enable) {
        ViewGroup parent = (ViewGroup) compoundButton.getParent();
        float alpha = enable ? 1.0f : 0.5f;
        parent.setAlpha(alpha);
        compoundButton.setEnabled(enable);
    }

    private void setOnCheckLinstener() {
        checkboxEnable.setOnCheckedChangeListener(this);
        checkboxSeal.setOnCheckedChangeListener(this);
        checkboxSealSystem.setOnCheckedChangeListener(this);
        checkboxSealAcg.setOnCheckedChangeListener(this);
        checkboxSealRandom.setOnCheckedChangeListener(this);
        checkboxSealApp.setOnCheckedChangeListener(this);
        checkboxLock.setOnCheckedChangeListener(this);
        checkboxSilent.setOnCheckedChangeListener(this);
        checkboxTouch.setOnCheckedChangeListener(this);
    }

    /**
     * Gives the four seal-type switches the same state. Callers pass the inverse of the seal
     * switch, so turning sealing on disables them.
     */
    private void setSealEnable(boolean enabled) {
        setEnable(checkboxSealSystem, enabled);
        setEnable(checkboxSealAcg, enabled);
        setEnable(checkboxSealRandom, enabled);
        setEnable(checkboxSealApp, enabled);
    }

    /**
     * Posts the key on the application event bus so other parts can react to the changed
     * preference. Each caller passes the same key it just wrote.
     */
    private void triggerProfileChangedEvent(String key) {
        LauncherApplication.from(this)
                .getEventBus()
                .post(new ProfileChangedEvent(key));
    }


    /**
     * Plays the page_in_up animation on each child of the settings layout, in child order. The 0.3
     * delay is a fraction of the animation's duration, so each row starts 0.3 of that length after
     * the previous one; with a 500 ms animation the rows would start 150 ms apart.
     */
    public void fadeIn() {
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.page_in_up);
        LayoutAnimationController lac = new LayoutAnimationController(ani);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        lac.setDelay((float) 0.3);
        layout.setLayoutAnimation(lac);

        layout.startLayoutAnimation();
    }

    public void init() {
        // Defaults apply when a key was never saved: the enable and touch switches start on, and
        // every other switch starts off.
        boolean servant_enable = PreferenceUtils.getBoolean("servant_enable", true);
        boolean servant_seal = PreferenceUtils.getBoolean("servant_seal", false);
        boolean servant_seal_system = PreferenceUtils.getBoolean("servant_seal_system", false);
        boolean servant_seal_acg = PreferenceUtils.getBoolean("servant_seal_acg", false);
        boolean servant_seal_random = PreferenceUtils.getBoolean("servant_seal_random", false);
        boolean servant_seal_app = PreferenceUtils.getBoolean("servant_seal_app", false);
        boolean servant_lock = PreferenceUtils.getBoolean("servant_lock", false);
        boolean servant_silent = PreferenceUtils.getBoolean("servant_silent", false);
        boolean servant_touch = PreferenceUtils.getBoolean("servant_touch", true);

        // setCheckedImmediately sets the state without the switch animation, so the screen opens
        // already showing the saved values.
        checkboxEnable.setCheckedImmediately(servant_enable);
        checkboxSeal.setCheckedImmediately(servant_seal);
        checkboxSealSystem.setCheckedImmediately(servant_seal_system);
        checkboxSealAcg.setCheckedImmediately(servant_seal_acg);
        checkboxSealRandom.setCheckedImmediately(servant_seal_random);
        checkboxSealApp.setCheckedImmediately(servant_seal_app);
        checkboxLock.setCheckedImmediately(servant_lock);
        checkboxSilent.setCheckedImmediately(servant_silent);
        checkboxTouch.setCheckedImmediately(servant_touch);
        // With seal on, the four seal-type rows start dimmed and disabled.
        setSealEnable(!servant_seal);

        // Attached only after the initial states are set, so the restore above reaches no
        // listener.
        setOnCheckLinstener();

        postionRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherApplication.from(ServantSettingsActivity.this)
                        .getEventBus()
                        .post(new CharacterPosRecoverEvent());
            }
        });

    }

    @Override
    public int layoutId() {
        return R.layout.activity_servant_settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Each case saves the value first and then posts the same key, so the event always follows
        // the write.
        switch (compoundButton.getId()) {
            case R.id.checkbox_enable:
                PreferenceUtils.set("servant_enable", checked);
                triggerProfileChangedEvent("servant_enable");
                break;
            // At start-up init() sets the seal-type switches' enabled state from the saved
            // servant_seal; a toggle here updates it.
            case R.id.checkbox_seal:
                PreferenceUtils.set("servant_seal", checked);
                setSealEnable(!checked);
                triggerProfileChangedEvent("servant_seal");
                break;
            case R.id.checkbox_seal_system:
                PreferenceUtils.set("servant_seal_system", checked);
                triggerProfileChangedEvent("servant_seal_system");
                break;
            case R.id.checkbox_seal_acg:
                PreferenceUtils.set("servant_seal_acg", checked);
                triggerProfileChangedEvent("servant_seal_acg");
                break;
            case R.id.checkbox_seal_random:
                PreferenceUtils.set("servant_seal_random", checked);
                triggerProfileChangedEvent("servant_seal_random");
                break;
            case R.id.checkbox_seal_app:
                PreferenceUtils.set("servant_seal_app", checked);
                triggerProfileChangedEvent("servant_seal_app");
                break;
            case R.id.checkbox_silent:
                PreferenceUtils.set("servant_silent", checked);
                triggerProfileChangedEvent("servant_silent");
                break;
            case R.id.checkbox_touch:
                PreferenceUtils.set("servant_touch", checked);
                triggerProfileChangedEvent("servant_touch");
                break;
            case R.id.checkbox_lock:
                PreferenceUtils.set("servant_lock", checked);
                triggerProfileChangedEvent("servant_lock");
                break;
        }
    }

    /**
     * Back in the action bar closes the screen; title and menu clicks do nothing.
     */
    @Override
    public void onActionBarBackClicked(View v) {
        finish();
    }

    @Override
    public void onActionBarTitleClicked(View v) {

    }

    @Override
    public void onActionBarMenuClicked(View v) {

    }
}
