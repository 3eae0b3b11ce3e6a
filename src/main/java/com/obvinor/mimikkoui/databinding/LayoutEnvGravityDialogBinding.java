/*
 * Binds the two SwitchCompat children of layout_env_gravity_dialog, under a LinearLayout root, to
 * the appSwitch and desktopSwitch fields. inflate creates the layout and delegates to bind, which
 * checks both ids and throws naming whichever is missing.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

public final class LayoutEnvGravityDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat appSwitch;

  @NonNull
  public final SwitchCompat desktopSwitch;

  public LayoutEnvGravityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat appSwitch, @NonNull SwitchCompat desktopSwitch) {
    this.rootView = rootView;
    this.appSwitch = appSwitch;
    this.desktopSwitch = desktopSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnvGravityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnvGravityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_env_gravity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnvGravityDialogBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Field names drop the home_switch_env_gravity_ prefix of their ids, so search by id, not
      // field name, when editing the layout.
      id = R.id.home_switch_env_gravity_app;
      SwitchCompat appSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appSwitch == null) {
        break missingId;
      }

      id = R.id.home_switch_env_gravity_desktop;
      SwitchCompat desktopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (desktopSwitch == null) {
        break missingId;
      }

      // Reached only when both switches exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new LayoutEnvGravityDialogBinding((LinearLayout) rootView, appSwitch, desktopSwitch);
    }
    // Turns the numeric id into its resource name, for example the desktop id when only appSwitch
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
