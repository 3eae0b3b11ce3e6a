/*
 * Binds a linear layout holding three text views for primary, secondary and tertiary extra
 * information. inflate creates the layout unattached, attaches it when requested and passes the
 * root to bind. bind looks up the three children by ID in that order. If one is missing, bind
 * throws an exception naming that view's resource instead of returning a binding.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

/**
 * A view binding class for the layout resources {@code R.layout.layout_user_extra_info}.
 */
public final class LayoutUserExtraInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView tertiary;

  /**
   * The parameters follow bind's lookup order: primary, then secondary, then tertiary.
   */
  public LayoutUserExtraInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExtraPrimary, @NonNull TextView tvExtraSecondary,
      @NonNull TextView tvExtraTertiary) {
    this.rootView = rootView;
    this.primary = tvExtraPrimary;
    this.secondary = tvExtraSecondary;
    this.tertiary = tvExtraTertiary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_extra_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserExtraInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, leaving id set to
    // the missing view; for example, id is R.id.tv_extra_tertiary when only the first two views
    // were found.
    missingId: {
      id = R.id.tv_extra_primary;
      TextView tvExtraPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraPrimary == null) {
        break missingId;
      }

      id = R.id.tv_extra_secondary;
      TextView tvExtraSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraSecondary == null) {
        break missingId;
      }

      id = R.id.tv_extra_tertiary;
      TextView tvExtraTertiary = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTertiary == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // a wrong root type would be.
      return new LayoutUserExtraInfoBinding((LinearLayout) rootView, tvExtraPrimary,
          tvExtraSecondary, tvExtraTertiary);
    }
    // The resource name turns the numeric ID into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
