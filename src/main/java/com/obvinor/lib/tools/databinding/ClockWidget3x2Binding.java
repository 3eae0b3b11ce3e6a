/*
 * Binds the clock_widget3x2 layout: a content container, description and time texts, a type icon
 * and a RelativeLayout wrapper under a FrameLayout root. inflate hands the tree to bind, which
 * looks up the five children in order and throws NullPointerException naming the first missing ID.
 * Unlike the 2x1 clock binding, there is no rootFrame field, and the root is cast to FrameLayout
 * only when it is passed to the constructor.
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

public final class ClockWidget3x2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout clockContent;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final RelativeLayout wrap;

  public ClockWidget3x2Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout clockContent, @NonNull TextView desc, @NonNull TextView time,
      @NonNull ImageView typeIcon, @NonNull RelativeLayout wrap) {
    this.rootView = rootView;
    this.clockContent = clockContent;
    this.desc = desc;
    this.time = time;
    this.typeIcon = typeIcon;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockWidget3x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockWidget3x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the inflated root, not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.clock_widget3x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockWidget3x2Binding bind(@NonNull View rootView) {
    // id holds the ID of the lookup just tried, so a missing wrap, for example, leaves R.id.wrap
    // for the message below.
    int id;
    missingId: {
      id = R.id.clock_content;
      LinearLayout clockContent = ViewBindings.findChildViewById(rootView, id);
      if (clockContent == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      id = R.id.wrap;
      RelativeLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // This cast is the only type check on the root, so a root that is not a FrameLayout fails
      // with ClassCastException after all five children are found.
      return new ClockWidget3x2Binding((FrameLayout) rootView, clockContent, desc, time, typeIcon,
          wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
