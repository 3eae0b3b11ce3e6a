/*
 * Wraps the sign_in_widget_small_dead layout, whose LinearLayout root is the only view exposed;
 * inflate hands the inflated tree to bind, which casts the root and stores it twice.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.tools.R;

public final class SignInWidgetSmallDeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Aliases rootView; the layout's content view is the root itself.
   */
  @NonNull
  public final LinearLayout content;

  public SignInWidgetSmallDeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInWidgetSmallDeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInWidgetSmallDeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in_widget_small_dead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInWidgetSmallDeadBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so a null root is rejected here with its
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout content = (LinearLayout) rootView;

    return new SignInWidgetSmallDeadBinding((LinearLayout) rootView, content);
  }
}
