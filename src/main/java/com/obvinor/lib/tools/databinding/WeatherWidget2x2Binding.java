/*
 * Binds the weather_widget2x2 layout, whose root is a FrameLayout, to references for eight
 * required descendant views. inflate builds the tree and hands its root to bind. bind looks up
 * each ID in a fixed order and stops at the first missing one, throwing a NullPointerException
 * that names it. On success every field holds a non-null view, and rootView and rootLayout refer
 * to the same object.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class WeatherWidget2x2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final ImageView characterImage;

  @NonNull
  public final TextView city;

  @NonNull
  public final LinearLayout linWeather;

  @NonNull
  public final TextView temperature;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RelativeLayout weatherContent;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherTitle;

  /**
   * The constructor does no checks of its own. Only bind guarantees that each argument was
   * actually found in the tree.
   */
  public WeatherWidget2x2Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull ImageView characterImage,
      @NonNull TextView city, @NonNull LinearLayout linWeather, @NonNull TextView temperature,
      @NonNull FrameLayout rootLayout, @NonNull RelativeLayout weatherContent,
      @NonNull ImageView weatherIcon, @NonNull TextView weatherTitle) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.characterImage = characterImage;
    this.city = city;
    this.linWeather = linWeather;
    this.temperature = temperature;
    this.rootLayout = rootLayout;
    this.weatherContent = weatherContent;
    this.weatherIcon = weatherIcon;
    this.weatherTitle = weatherTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. The inflated root is returned and attached
    // separately, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_widget2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget2x2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure path. Each break skips the constructor call and
    // falls through to the error message, with id still set to the lookup that failed.
    missingId: {
      id = R.id.address;
      // The field is named addressContainer, but it is looked up by R.id.address and must be a
      // LinearLayout.
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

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

      id = R.id.lin_weather;
      LinearLayout linWeather = ViewBindings.findChildViewById(rootView, id);
      if (linWeather == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The cast sits among the lookups. Missing address, character_image, city, lin_weather or
      // temperature views are reported before a wrong root type is, while the last three lookups
      // run only after the cast succeeds.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.weather_content;
      RelativeLayout weatherContent = ViewBindings.findChildViewById(rootView, id);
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
      return new WeatherWidget2x2Binding(rootLayout, addressContainer, characterImage,
          city, linWeather, temperature, rootLayout, weatherContent, weatherIcon, weatherTitle);
    }
    // id names the first lookup that came back null. For example, with only weather_title absent,
    // every earlier step passes and the message ends with the weather_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
