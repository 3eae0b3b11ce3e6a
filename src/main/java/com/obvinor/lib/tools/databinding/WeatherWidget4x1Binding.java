/*
 * Binds the weather_widget4x1 layout, whose root is a RelativeLayout, to references for seven
 * required descendant views. inflate builds the tree and hands its root to bind. bind looks up
 * each ID in a fixed order inside a labeled block and either builds the binding with every view
 * found or throws a NullPointerException naming the first missing ID. rootView and rootLayout end
 * up as the same object.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class WeatherWidget4x1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView characterImage;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Must be a LinearLayout in this layout; a view with this ID of another class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout weatherContent;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherTitle;

  public WeatherWidget4x1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView characterImage, @NonNull TextView city,
      @NonNull ImageView locationIcon, @NonNull TextView temperature,
      @NonNull RelativeLayout rootLayout, @NonNull LinearLayout weatherContent,
      @NonNull ImageView weatherIcon, @NonNull TextView weatherTitle) {
    this.rootView = rootView;
    this.characterImage = characterImage;
    this.city = city;
    this.locationIcon = locationIcon;
    this.temperature = temperature;
    this.rootLayout = rootLayout;
    this.weatherContent = weatherContent;
    this.weatherIcon = weatherIcon;
    this.weatherTitle = weatherTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget4x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget4x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned, not parent. attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.weather_widget4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget4x1Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a break leaves the block it names the failing view.
    // For example, if location_icon and weather_title are both missing, only location_icon is
    // reported because its lookup runs first.
    missingId: {
      id = R.id.character_image;
      ImageView characterImage = ViewBindings.findChildViewById(rootView, id);
      if (characterImage == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The cast comes after four lookups. A wrong root type is therefore reported only when
      // character_image, city, location_icon and temperature were all found, and before the last
      // three lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.weather_content;
      LinearLayout weatherContent = ViewBindings.findChildViewById(rootView, id);
      if (weatherContent == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weather_title;
      TextView weatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (weatherTitle == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters.
      return new WeatherWidget4x1Binding(rootLayout, characterImage, city,
          locationIcon, temperature, rootLayout, weatherContent, weatherIcon, weatherTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
