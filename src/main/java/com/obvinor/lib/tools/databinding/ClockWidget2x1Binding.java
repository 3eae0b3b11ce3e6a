/*
 * Binds the clock_widget2x1 layout, giving access to the time container, the date and time texts,
 * the type icon and the root frame. The inflate overloads pass the inflated tree to bind, which
 * looks up the four children in order, stops at the first missing one and reports its resource
 * name in a NullPointerException. The root is cast to FrameLayout and stored as both rootView and
 * rootFrame only after all four children are found.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class ClockWidget2x1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout clockTime;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final FrameLayout rootFrame;

  public ClockWidget2x1Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout clockTime,
      @NonNull TextView date, @NonNull TextView time, @NonNull ImageView typeIcon,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.clockTime = clockTime;
    this.date = date;
    this.time = time;
    this.typeIcon = typeIcon;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockWidget2x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockWidget2x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater means bind receives the inflated
    // root, not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.clock_widget2x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockWidget2x1Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the failure message after the labelled block can name it.
    // For example, it names R.id.type_icon when the first three views exist but the icon does not.
    int id;
    missingId: {
      id = R.id.clock_time;
      LinearLayout clockTime = ViewBindings.findChildViewById(rootView, id);
      if (clockTime == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      FrameLayout rootFrame = (FrameLayout) rootView;

      return new ClockWidget2x1Binding((FrameLayout) rootView, clockTime, date, time, typeIcon,
          rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
