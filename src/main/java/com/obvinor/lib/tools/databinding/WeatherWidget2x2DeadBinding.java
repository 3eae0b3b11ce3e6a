/*
 * Binds the weather_widget2x2_dead layout, keeping its FrameLayout root and two required
 * TextViews. inflate builds the tree and passes its root to bind. bind looks the two views up by
 * their weather_2x2_dead IDs, casts the root, and throws a NullPointerException naming the first
 * ID not found.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class WeatherWidget2x2DeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final FrameLayout rootLayout;

  public WeatherWidget2x2DeadBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull TextView temperature, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.address = address;
    this.temperature = temperature;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget2x2DeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget2x2DeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weather_widget2x2_dead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget2x2DeadBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, only the address ID is reported. Its lookup runs first and breaks
    // out before the temperature lookup is tried.
    missingId: {
      id = R.id.weather_2x2_dead_address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.weather_2x2_dead_temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException only for a tree that already has both views.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // rootLayout is passed twice, so rootView and rootLayout are one object.
      return new WeatherWidget2x2DeadBinding(rootLayout, address, temperature,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
