/*
 * Binds the theme screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_theme, and bind looks up the toolbar, color chooser grid, dark-mode switch and
 * preview card by id, failing fast if any one is absent. The returned object holds the root
 * LinearLayout and those four children for direct access.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;
import com.obvinor.lib.megami.widget.radio.GridRadioGroup;

public final class ActivityThemeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final GridRadioGroup colorChooser;

  @NonNull
  public final SwitchCompat darkSwitch;

  @NonNull
  public final CardView previewContainer;

  public ActivityThemeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull GridRadioGroup colorChooser, @NonNull SwitchCompat darkSwitch,
      @NonNull CardView previewContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.colorChooser = colorChooser;
    this.darkSwitch = darkSwitch;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // without adding the view; the view is added explicitly only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left early it names the first
    // missing view in the order below. For example, a missing dark_switch reports that id even
    // though the toolbar and color chooser were found.
    int id;
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.color_chooser;
      GridRadioGroup colorChooser = rootView.findViewById(id);
      if (colorChooser == null) {
        break missingId;
      }

      id = R.id.dark_switch;
      SwitchCompat darkSwitch = rootView.findViewById(id);
      if (darkSwitch == null) {
        break missingId;
      }

      id = R.id.preview_container;
      CardView previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityThemeBinding((LinearLayout) rootView, actionBar, colorChooser, darkSwitch,
          previewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
