/*
 * Binds the weather_widget2x1 layout to typed references. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds four required child views by ID and
 * casts the root to RelativeLayout. The resulting object keeps every reference in a final field,
 * so callers read views without repeated lookups, and getRoot returns the root for display or
 * attachment.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class WeatherWidget2x1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView characterImage;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public WeatherWidget2x1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView characterImage, @NonNull TextView city, @NonNull TextView temperature,
      @NonNull ImageView weatherIcon, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.characterImage = characterImage;
    this.city = city;
    this.temperature = temperature;
    this.weatherIcon = weatherIcon;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidget2x1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidget2x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters suited to
    // parent while still returning the layout's own root rather than parent. Attaching is then
    // done separately, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.weather_widget2x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidget2x1Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view in lookup order. For example, if city is absent, id is R.id.city and the
    // message carries that resource's name.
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

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout. It runs only
      // after all four children were found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new WeatherWidget2x1Binding(rootLayout, characterImage, city, temperature,
          weatherIcon, rootLayout);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
