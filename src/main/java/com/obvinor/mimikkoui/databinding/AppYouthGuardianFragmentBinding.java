/*
 * Binds the ten child views of the app_youth_guardian_fragment layout (a button plus a title,
 * content and image view for each of the addicted, convoy and limit groups) to public final
 * fields, with a LinearLayout as root. Callers either inflate through one of the two inflate
 * overloads, which both end in bind, or pass an existing root to bind directly. bind fills every
 * field or none: a single absent child stops construction and raises a NullPointerException that
 * names the missing id.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

public final class AppYouthGuardianFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button appButtonYg;

  @NonNull
  public final TextView appContentYgAddicted;

  @NonNull
  public final TextView appContentYgConvoy;

  @NonNull
  public final TextView appContentYgLimit;

  @NonNull
  public final ImageView appImYgAddicted;

  @NonNull
  public final ImageView appImYgConvoy;

  @NonNull
  public final ImageView appImYgLimit;

  @NonNull
  public final TextView appTitleYgAddicted;

  @NonNull
  public final TextView appTitleYgConvoy;

  @NonNull
  public final TextView appTitleYgLimit;

  /**
   * Stores its arguments as given and checks nothing; bind is the path that confirms each view
   * exists before calling it.
   */
  public AppYouthGuardianFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button appButtonYg, @NonNull TextView appContentYgAddicted,
      @NonNull TextView appContentYgConvoy, @NonNull TextView appContentYgLimit,
      @NonNull ImageView appImYgAddicted, @NonNull ImageView appImYgConvoy,
      @NonNull ImageView appImYgLimit, @NonNull TextView appTitleYgAddicted,
      @NonNull TextView appTitleYgConvoy, @NonNull TextView appTitleYgLimit) {
    this.rootView = rootView;
    this.appButtonYg = appButtonYg;
    this.appContentYgAddicted = appContentYgAddicted;
    this.appContentYgConvoy = appContentYgConvoy;
    this.appContentYgLimit = appContentYgLimit;
    this.appImYgAddicted = appImYgAddicted;
    this.appImYgConvoy = appImYgConvoy;
    this.appImYgLimit = appImYgLimit;
    this.appTitleYgAddicted = appTitleYgAddicted;
    this.appTitleYgConvoy = appTitleYgConvoy;
    this.appTitleYgLimit = appTitleYgLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppYouthGuardianFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppYouthGuardianFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its layout params apply; the view is
    // added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.app_youth_guardian_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppYouthGuardianFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // With ten lookups, a layout lacking only app_title_yg_limit passes nine checks and reaches
    // the throw with id set to that last id.
    missingId: {
      id = R.id.app_button_yg;
      // findChildViewById returns null when no view under the root has the id, and that null is
      // the only thing that triggers a break.
      Button appButtonYg = ViewBindings.findChildViewById(rootView, id);
      if (appButtonYg == null) {
        break missingId;
      }

      id = R.id.app_content_yg_addicted;
      TextView appContentYgAddicted = ViewBindings.findChildViewById(rootView, id);
      if (appContentYgAddicted == null) {
        break missingId;
      }

      id = R.id.app_content_yg_convoy;
      TextView appContentYgConvoy = ViewBindings.findChildViewById(rootView, id);
      if (appContentYgConvoy == null) {
        break missingId;
      }

      id = R.id.app_content_yg_limit;
      TextView appContentYgLimit = ViewBindings.findChildViewById(rootView, id);
      if (appContentYgLimit == null) {
        break missingId;
      }

      id = R.id.app_im_yg_addicted;
      ImageView appImYgAddicted = ViewBindings.findChildViewById(rootView, id);
      if (appImYgAddicted == null) {
        break missingId;
      }

      id = R.id.app_im_yg_convoy;
      ImageView appImYgConvoy = ViewBindings.findChildViewById(rootView, id);
      if (appImYgConvoy == null) {
        break missingId;
      }

      id = R.id.app_im_yg_limit;
      ImageView appImYgLimit = ViewBindings.findChildViewById(rootView, id);
      if (appImYgLimit == null) {
        break missingId;
      }

      id = R.id.app_title_yg_addicted;
      TextView appTitleYgAddicted = ViewBindings.findChildViewById(rootView, id);
      if (appTitleYgAddicted == null) {
        break missingId;
      }

      id = R.id.app_title_yg_convoy;
      TextView appTitleYgConvoy = ViewBindings.findChildViewById(rootView, id);
      if (appTitleYgConvoy == null) {
        break missingId;
      }

      id = R.id.app_title_yg_limit;
      TextView appTitleYgLimit = ViewBindings.findChildViewById(rootView, id);
      if (appTitleYgLimit == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten lookups pass and throws ClassCastException
      // for any other root type.
      return new AppYouthGuardianFragmentBinding((LinearLayout) rootView, appButtonYg,
          appContentYgAddicted, appContentYgConvoy, appContentYgLimit, appImYgAddicted,
          appImYgConvoy, appImYgLimit, appTitleYgAddicted, appTitleYgConvoy, appTitleYgLimit);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message reads
    // by name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
