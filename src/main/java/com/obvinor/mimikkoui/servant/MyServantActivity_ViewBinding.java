/*
 * Connects MyServantActivity's view fields to the views in its layout, and later releases them.
 * The constructor looks up each view by resource id in the given source through the Butter Knife
 * Finder. It stores each view, cast to the field's type, straight into the target's fields, so
 * those fields must stay visible to this package. unbind() sets the same fields back to null and
 * forgets the target, so it can run only once per binding.
 */
package com.obvinor.mimikkoui.servant;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

public class MyServantActivity_ViewBinding<T extends MyServantActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. If an id is absent from the layout, or names a view of another type,
   * the Finder fails and uses the quoted text to name the field in its error.
   */
  public MyServantActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.layout_top = finder.findRequiredViewAsType(source, R.id.theme_top, "field 'layout_top'", LinearLayout.class);
    target.layout_down = finder.findRequiredViewAsType(source, R.id.theme_down, "field 'layout_down'", LinearLayout.class);
    target.servantSettings = finder.findRequiredViewAsType(source, R.id.servant_settings, "field 'servantSettings'", RelativeLayout.class);
    target.loveProcess = finder.findRequiredViewAsType(source, R.id.love_process, "field 'loveProcess'", ProgressBar.class);
    target.downorunzipProcess = finder.findRequiredViewAsType(source, R.id.download_progress, "field 'downorunzipProcess'", ProgressBar.class);
    target.loveValue = finder.findRequiredViewAsType(source, R.id.love_value, "field 'loveValue'", TextView.class);
    target.loveEnergyProcess = finder.findRequiredViewAsType(source, R.id.love_energy_process, "field 'loveEnergyProcess'", ProgressBar.class);
    target.loveEnergy = finder.findRequiredViewAsType(source, R.id.love_energy_value, "field 'loveEnergy'", TextView.class);
    target.loveLevel = finder.findRequiredViewAsType(source, R.id.love_level, "field 'loveLevel'", TextView.class);
    target.award = finder.findRequiredViewAsType(source, R.id.award, "field 'award'", TextView.class);
    target.levelup = finder.findRequiredViewAsType(source, R.id.levelup, "field 'levelup'", TextView.class);
    target.notLogin = finder.findRequiredViewAsType(source, R.id.not_login, "field 'notLogin'", TextView.class);
    target.downloadProgressLayout = finder.findRequiredViewAsType(source, R.id.download_progress_layout, "field 'downloadProgressLayout'", LinearLayout.class);
    target.downloadProgressTextview = finder.findRequiredViewAsType(source, R.id.download_progress_textview, "field 'downloadProgressTextview'", TextView.class);
    target.down_textView = finder.findRequiredViewAsType(source, R.id.down_textView, "field 'down_textView'", TextView.class);
    target.interrogation = finder.findRequiredViewAsType(source, R.id.interrogation, "field 'interrogation'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first. A null here means unbind() already ran, so a second
    // call throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_top = null;
    target.layout_down = null;
    target.servantSettings = null;
    target.loveProcess = null;
    target.downorunzipProcess = null;
    target.loveValue = null;
    target.loveEnergyProcess = null;
    target.loveEnergy = null;
    target.loveLevel = null;
    target.award = null;
    target.levelup = null;
    target.notLogin = null;
    target.downloadProgressLayout = null;
    target.downloadProgressTextview = null;
    target.down_textView = null;
    target.interrogation = null;

    // Dropping the target ends this binding's hold on the activity and arms the check above.
    this.target = null;
  }
}
