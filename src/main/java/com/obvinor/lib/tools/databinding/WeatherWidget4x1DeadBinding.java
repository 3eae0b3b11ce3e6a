/*
 * Binds the weather_widget4x1_dead layout, keeping its RelativeLayout root and one required
 * ImageView. inflate builds the tree and passes its root to bind. bind casts the root, looks up
 * the placeholder view and throws a NullPointerException with the resource name if that view is
 * absent.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class WeatherWidget4x1DeadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView viewPlaceholder;

  public WeatherWidget4x1DeadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView viewPlaceholder) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget4x1DeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget4x1DeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_widget4x1_dead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget4x1DeadBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of the wrong type fails with ClassCastException
    // even when the placeholder is present.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    // With a single required view no labeled block is needed; id is kept only to name the view in
    // the exception.
    int id = R.id.weather_big_dead_view_placeholder;
    ImageView viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
    if (viewPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    // rootLayout is passed for both root parameters, so they are one object.
    return new WeatherWidget4x1DeadBinding(rootLayout, rootLayout, viewPlaceholder);
  }
}
