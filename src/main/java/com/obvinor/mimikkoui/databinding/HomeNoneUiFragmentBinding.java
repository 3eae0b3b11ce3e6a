/*
 * Gives typed access to the home_none_ui_fragment layout: a RelativeLayout root holding a single
 * TextView. inflate builds the tree and bind finds that text view by id, then casts the root and
 * returns the holder; the holder is never built without both views.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

public final class HomeNoneUiFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView toggleUi;

  public HomeNoneUiFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView toggleUi) {
    this.rootView = rootView;
    this.toggleUi = toggleUi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNoneUiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNoneUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root; if attachToParent is true,
    // parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.home_none_ui_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNoneUiFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a missing view is always reported as home_toggle_ui.
      id = R.id.home_toggle_ui;
      TextView toggleUi = ViewBindings.findChildViewById(rootView, id);
      if (toggleUi == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new HomeNoneUiFragmentBinding((RelativeLayout) rootView, toggleUi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
