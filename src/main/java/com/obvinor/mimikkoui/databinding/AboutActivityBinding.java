/*
 * Gives typed access to the about_activity layout: its root ScrollView, its toolbar and its logo
 * image. Both inflate overloads build the view tree and pass its root to bind, which finds each
 * required child by id and stores it in a final field. Callers use getRoot as the content view and
 * read the fields instead of repeating lookups.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ImageView logo;

  public AboutActivityBinding(@NonNull ScrollView rootView, @NonNull Toolbar actionBar,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that bind receives the layout's own root rather
    // than the parent. The parent only supplies layout parameters, and when attachToParent is true
    // it must be non-null or addView fails.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the break skips the return with id still naming that view, so
    // the exception reports the toolbar before the logo if both are absent.
    missingId: {
      id = R.id.about_action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a ScrollView fails here with
      // ClassCastException.
      return new AboutActivityBinding((ScrollView) rootView, actionBar, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
