/*
 * Binds the clock_widget2x1_dead layout, which exposes only a type icon and the root frame.
 * inflate passes the tree to bind, which requires a child with the clock_small_dead_type_icon ID
 * and throws NullPointerException naming that ID if it is absent. bind then casts the root to
 * FrameLayout for both rootView and rootFrame.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class ClockWidget2x1DeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final FrameLayout rootFrame;

  public ClockWidget2x1DeadBinding(@NonNull FrameLayout rootView, @NonNull ImageView typeIcon,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.typeIcon = typeIcon;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockWidget2x1DeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockWidget2x1DeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clock_widget2x1_dead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockWidget2x1DeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is found by clock_small_dead_type_icon, not by R.id.type_icon as in
      // ClockWidget2x1Binding, even though the field name is the same.
      id = R.id.clock_small_dead_type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Reached only when the icon exists; a root that is not a FrameLayout then fails with
      // ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new ClockWidget2x1DeadBinding((FrameLayout) rootView, typeIcon, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
