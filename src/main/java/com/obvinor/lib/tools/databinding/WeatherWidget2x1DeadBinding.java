/*
 * Binds the weather_widget2x1_dead layout, whose binding holds only its RelativeLayout root.
 * inflate builds the tree and hands it to bind, which casts the root without any child lookups.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.tools.R;

import java.util.Objects;

public final class WeatherWidget2x1DeadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  public WeatherWidget2x1DeadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget2x1DeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget2x1DeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: parent only supplies layout parameters, and attaching
    // happens separately through addView.
    View root = inflater.inflate(R.layout.weather_widget2x1_dead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget2x1DeadBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would yield a binding with null
    // fields. Here it fails at once with a NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    RelativeLayout rootLayout = (RelativeLayout) rootView;

    // Both fields refer to the same root object.
    return new WeatherWidget2x1DeadBinding(rootLayout, rootLayout);
  }
}
