/*
 * Binds the layout_themed_bubble_text_view layout, which is inflated directly into a given parent
 * instead of being returned as a separate tree. The parent then serves as the binding's root, and
 * bind finds the icon and title views under it.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

public final class LayoutThemedBubbleTextViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public LayoutThemedBubbleTextViewBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemedBubbleTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, because parent is non-null;
    // no overload exists without a parent.
    inflater.inflate(R.layout.layout_themed_bubble_text_view, parent);
    // Binds against parent, not the value returned by inflate, so rootView is the caller's
    // container, which now holds the layout's views.
    return bind(parent);
  }

  @NonNull
  public static LayoutThemedBubbleTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView keeps the plain View type, so no cast of the root can fail here.
      return new LayoutThemedBubbleTextViewBinding(rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
