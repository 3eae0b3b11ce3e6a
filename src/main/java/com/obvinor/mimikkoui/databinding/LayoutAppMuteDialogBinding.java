/*
 * Binds the layout_app_mute_dialog layout. inflate builds the view tree, and bind finds its two
 * SwitchCompat views and wraps them together with the LinearLayout root. A missing switch makes
 * bind throw a NullPointerException that names its id.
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

public final class LayoutAppMuteDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by the id home_switch_vocal_app, so the field name and the layout id differ; search
   * the layout for that id, not for vocal_app_switch.
   */
  @NonNull
  public final SwitchCompat vocalAppSwitch;

  @NonNull
  public final SwitchCompat vocalDesktopSwitch;

  public LayoutAppMuteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat vocalAppSwitch, @NonNull SwitchCompat vocalDesktopSwitch) {
    this.rootView = rootView;
    this.vocalAppSwitch = vocalAppSwitch;
    this.vocalDesktopSwitch = vocalDesktopSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppMuteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppMuteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attaching is done separately, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_app_mute_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppMuteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.home_switch_vocal_app;
      SwitchCompat vocalAppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vocalAppSwitch == null) {
        break missingId;
      }

      id = R.id.home_switch_vocal_desktop;
      SwitchCompat vocalDesktopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vocalDesktopSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with a
      // ClassCastException.
      return new LayoutAppMuteDialogBinding((LinearLayout) rootView, vocalAppSwitch,
          vocalDesktopSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
