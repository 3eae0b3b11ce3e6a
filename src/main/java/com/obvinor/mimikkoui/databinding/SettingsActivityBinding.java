package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

/**
 * Fields mirror the settings_activity layout, with each name following its view id.
 */
public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final Toolbar settingsActionBar;

  @NonNull
  public final TextView settingsAgreement;

  @NonNull
  public final TextView settingsPrivacy;

  /**
   * Takes the views as given; bind supplies them only after checking that each one exists.
   */
  public SettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout settings,
      @NonNull Toolbar settingsActionBar, @NonNull TextView settingsAgreement,
      @NonNull TextView settingsPrivacy) {
    this.rootView = rootView;
    this.settings = settings;
    this.settingsActionBar = settingsActionBar;
    this.settingsAgreement = settingsAgreement;
    this.settingsPrivacy = settingsPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only shapes the root's layout params; the
    // optional attach happens next, once.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    // A true flag with a null parent would fail at addView, so callers asking to attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks to the throw below; id keeps the value of the lookup that failed,
    // and lookups run in field order.
    missingId: {
      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_action_bar;
      Toolbar settingsActionBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsActionBar == null) {
        break missingId;
      }

      id = R.id.settings_agreement;
      TextView settingsAgreement = ViewBindings.findChildViewById(rootView, id);
      if (settingsAgreement == null) {
        break missingId;
      }

      id = R.id.settings_privacy;
      TextView settingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacy == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new SettingsActivityBinding((LinearLayout) rootView, settings, settingsActionBar,
          settingsAgreement, settingsPrivacy);
    }
    // Reports the first missing view in lookup order; only one name appears even if several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
