/*
 * Wraps one inflated row layout holding a name label, a radio button and a signal icon, keeping
 * each as a final field so callers avoid repeated view lookups. Both inflate overloads lead into
 * bind, which finds the three children in a fixed order. It then either builds the holder or
 * throws, naming the first id it could not find, and it requires a LinearLayout root because it
 * casts to one.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboHomeWifiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton aiboHomeWifiItemButton;

  @NonNull
  public final TextView aiboHomeWifiItemName;

  @NonNull
  public final AppCompatImageView aiboHomeWifiItemSignal;

  /**
   * Arguments arrive in the order root, name, radio, signal, and the radio is stored in
   * aiboHomeWifiItemButton, so a caller passing views by position must keep that order.
   */
  public AiboHomeWifiItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiboHomeWifiItemName, @NonNull RadioButton aiboHomeWifiItemRadio,
      @NonNull AppCompatImageView aiboHomeWifiItemSignal) {
    this.rootView = rootView;
    this.aiboHomeWifiItemButton = aiboHomeWifiItemRadio;
    this.aiboHomeWifiItemName = aiboHomeWifiItemName;
    this.aiboHomeWifiItemSignal = aiboHomeWifiItemSignal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboHomeWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboHomeWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from the parent and
    // return the layout's own root instead of the parent; attaching, when asked for, happens just
    // below.
    View root = inflater.inflate(R.layout.aibo_home_wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboHomeWifiItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block and skips the return, so control reaches the
    // throw with id still holding the failed lookup.
    missingId: {
      id = R.id.aibo_home_wifi_item_name;
      TextView aiboHomeWifiItemName = ViewBindings.findChildViewById(rootView, id);
      if (aiboHomeWifiItemName == null) {
        break missingId;
      }

      id = R.id.aibo_home_wifi_item_radio;
      RadioButton aiboHomeWifiItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (aiboHomeWifiItemRadio == null) {
        break missingId;
      }

      id = R.id.aibo_home_wifi_item_signal;
      AppCompatImageView aiboHomeWifiItemSignal = ViewBindings.findChildViewById(rootView, id);
      if (aiboHomeWifiItemSignal == null) {
        break missingId;
      }

      return new AiboHomeWifiItemBinding((LinearLayout) rootView, aiboHomeWifiItemName,
          aiboHomeWifiItemRadio, aiboHomeWifiItemSignal);
    }
    // For example, if the name and radio are found but the signal is not, id is
    // R.id.aibo_home_wifi_item_signal and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
