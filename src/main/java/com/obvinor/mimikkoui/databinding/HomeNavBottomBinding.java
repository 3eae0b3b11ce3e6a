/*
 * Gives typed access to the home_nav_bottom layout: a ConstraintLayout root holding five
 * ThemedBubbleTextView entries. inflate builds the tree and passes its root to bind. bind treats
 * the root itself as the container and resolves the five entries by id in a fixed order, building
 * the holder only if all are found. Callers read the final fields afterwards; the binding never
 * changes.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.widget.ThemedBubbleTextView;

public final class HomeNavBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind fills both fields from the root view rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout navContainer;

  @NonNull
  public final ThemedBubbleTextView navAibo;

  @NonNull
  public final ThemedBubbleTextView navBangumi;

  @NonNull
  public final ThemedBubbleTextView navMarket;

  @NonNull
  public final ThemedBubbleTextView navSchedule;

  @NonNull
  public final ThemedBubbleTextView navWallpaper;

  public HomeNavBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout navContainer, @NonNull ThemedBubbleTextView navAibo,
      @NonNull ThemedBubbleTextView navBangumi, @NonNull ThemedBubbleTextView navMarket,
      @NonNull ThemedBubbleTextView navSchedule, @NonNull ThemedBubbleTextView navWallpaper) {
    this.rootView = rootView;
    this.navContainer = navContainer;
    this.navAibo = navAibo;
    this.navBangumi = navBangumi;
    this.navMarket = navMarket;
    this.navSchedule = navSchedule;
    this.navWallpaper = navWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNavBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root; when attachToParent is true
    // the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_nav_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNavBottomBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even if all five entries exist.
    ConstraintLayout navContainer = (ConstraintLayout) rootView;

    // id tracks the lookup in progress, so a null result leaves the block with id naming that
    // entry. Order is aibo, bangumi, market, schedule, wallpaper; with nav_market and
    // nav_wallpaper both absent, nav_market is reported.
    int id;
    missingId: {
      id = R.id.nav_aibo;
      ThemedBubbleTextView navAibo = ViewBindings.findChildViewById(rootView, id);
      if (navAibo == null) {
        break missingId;
      }

      id = R.id.nav_bangumi;
      ThemedBubbleTextView navBangumi = ViewBindings.findChildViewById(rootView, id);
      if (navBangumi == null) {
        break missingId;
      }

      id = R.id.nav_market;
      ThemedBubbleTextView navMarket = ViewBindings.findChildViewById(rootView, id);
      if (navMarket == null) {
        break missingId;
      }

      id = R.id.nav_schedule;
      ThemedBubbleTextView navSchedule = ViewBindings.findChildViewById(rootView, id);
      if (navSchedule == null) {
        break missingId;
      }

      id = R.id.nav_wallpaper;
      ThemedBubbleTextView navWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (navWallpaper == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new HomeNavBottomBinding((ConstraintLayout) rootView, navContainer, navAibo,
          navBangumi, navMarket, navSchedule, navWallpaper);
    }
    // The message gives the missing entry in package:id/entry form, such as
    // "<package>:id/nav_market".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
