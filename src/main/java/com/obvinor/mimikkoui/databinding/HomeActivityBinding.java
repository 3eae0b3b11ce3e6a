/*
 * Gives typed access to the home_activity layout, whose root is a DrawerLayout containing a
 * FrameLayout container and a NavigationView. inflate builds the tree and bind resolves the two
 * children by id. The root itself also fills the drawerLayout field, so only the two children can
 * be reported missing.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.obvinor.mimikkoui.R;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * The same object as rootView; bind fills both fields from the one root view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout homeUiContainer;

  @NonNull
  public final NavigationView navView;

  public HomeActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout homeUiContainer, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeUiContainer = homeUiContainer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
    // ClassCastException even if both children exist.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // The container is checked before the navigation view; if both are missing, the message names
    // home_ui_container.
    missingId: {
      id = R.id.home_ui_container;
      FrameLayout homeUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeUiContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new HomeActivityBinding((DrawerLayout) rootView, drawerLayout, homeUiContainer,
          navView);
    }
    // The message names the view whose lookup returned null, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
