/*
 * Gives typed access to the home_layout_aibo layout, whose only view is its AiboView root. bind
 * does no child lookups; it null-checks and casts the root, so both fields end up referring to the
 * same object.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aibo.host.AiboView;
import com.obvinor.mimikkoui.R;

public final class HomeLayoutAiboBinding implements ViewBinding {
  @NonNull
  public final AiboView rootView;

  @NonNull
  public final AiboView aiboRootView;

  public HomeLayoutAiboBinding(@NonNull AiboView rootView, @NonNull AiboView aiboRootView) {
    this.rootView = rootView;
    this.aiboRootView = aiboRootView;
  }

  @Override
  @NonNull
  public AiboView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutAiboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutAiboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_layout_aibo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutAiboBinding bind(@NonNull View rootView) {
    // Explicit null check; the only failure path besides a ClassCastException from the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // aiboRootView and rootView are one instance; a root that is not an AiboView fails here with
    // ClassCastException.
    AiboView aiboRootView = (AiboView) rootView;

    return new HomeLayoutAiboBinding((AiboView) rootView, aiboRootView);
  }
}
