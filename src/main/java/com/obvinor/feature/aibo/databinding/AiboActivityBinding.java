/*
 * Wraps the inflated aibo_activity layout, a LinearLayout root holding a Toolbar and a
 * FragmentContainerView, in typed fields. Both inflate overloads end in bind, which looks the
 * children up by ID and builds the holder, so the lookups happen once and the fields are read
 * directly afterwards. getRoot() returns the same LinearLayout that bind received.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  /**
   * Same object as rootView, since bind reuses the root itself rather than looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public AiboActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar aiboActionBar,
      @NonNull LinearLayout container, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.actionBar = aiboActionBar;
    this.container = container;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing supplies layout params and the root stays detached.
   */
  @NonNull
  public static AiboActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent only supplying layout params, and attaches below so that bind
    // receives this layout's own root in either case; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.aibo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.aibo_action_bar;
      Toolbar aiboActionBar = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionBar == null) {
        break missingId;
      }

      // A layout whose root isn't a LinearLayout fails here with ClassCastException rather than
      // with the missing-ID error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new AiboActivityBinding((LinearLayout) rootView, aiboActionBar, container,
          navHostFragment);
    }
    // id still holds the last ID tried, e.g. nav_host_fragment when the toolbar was found but the
    // host wasn't.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
