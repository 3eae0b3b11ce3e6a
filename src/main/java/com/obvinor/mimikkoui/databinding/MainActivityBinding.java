/*
 * Binds the main_activity layout. inflate builds the tree, and bind finds four views under the
 * FrameLayout root in order: a Banner, a TextView, a ProgressBar and a LinearLayout. The first one
 * not found stops bind with a NullPointerException that carries its resource name. A root that is
 * not a FrameLayout fails at the cast when the binding is built.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;
import com.youth.banner.Banner;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner splashBanner;

  @NonNull
  public final TextView splashCountDown;

  @NonNull
  public final ProgressBar splashLoading;

  @NonNull
  public final LinearLayout splashSkip;

  public MainActivityBinding(@NonNull FrameLayout rootView, @NonNull Banner splashBanner,
      @NonNull TextView splashCountDown, @NonNull ProgressBar splashLoading,
      @NonNull LinearLayout splashSkip) {
    this.rootView = rootView;
    this.splashBanner = splashBanner;
    this.splashCountDown = splashCountDown;
    this.splashLoading = splashLoading;
    this.splashSkip = splashSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters. The view is added to it in the next step
    // when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each check sets id first, so if splash_count_down and splash_skip are both absent, the error
    // names splash_count_down, the earlier of the two.
    missingId: {
      id = R.id.splash_banner;
      Banner splashBanner = ViewBindings.findChildViewById(rootView, id);
      if (splashBanner == null) {
        break missingId;
      }

      id = R.id.splash_count_down;
      TextView splashCountDown = ViewBindings.findChildViewById(rootView, id);
      if (splashCountDown == null) {
        break missingId;
      }

      id = R.id.splash_loading;
      ProgressBar splashLoading = ViewBindings.findChildViewById(rootView, id);
      if (splashLoading == null) {
        break missingId;
      }

      id = R.id.splash_skip;
      LinearLayout splashSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashSkip == null) {
        break missingId;
      }

      return new MainActivityBinding((FrameLayout) rootView, splashBanner, splashCountDown,
          splashLoading, splashSkip);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // the id as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
