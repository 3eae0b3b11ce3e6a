/*
 * Wraps the carousel layout so callers reach its circle indicator, banner pager and four entry
 * buttons through final fields instead of repeated lookups. Both inflate overloads end in bind,
 * and bind is where every child view is looked up and checked. A binding is built only once all
 * six views have been found. If one is absent, bind throws before any object exists, so a
 * constructed binding never holds a null view.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public final class WallpaperLayoutCarouselBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator carouselIndicator;

  @NonNull
  public final Banner carouselPager;

  @NonNull
  public final Button entryAlbum;

  @NonNull
  public final Button entryAnim;

  @NonNull
  public final Button entryGame;

  @NonNull
  public final Button entrySubject;

  /**
   * Stores the views exactly as given, without checking them. The one-to-one guarantee comes from
   * bind, which passes only views it has already found.
   */
  public WallpaperLayoutCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator wallpaperCarouselIndicator, @NonNull Banner wallpaperCarouselPager,
      @NonNull Button wallpaperEntryAlbum, @NonNull Button wallpaperEntryAnim,
      @NonNull Button wallpaperEntryGame, @NonNull Button wallpaperEntrySubject) {
    this.rootView = rootView;
    this.carouselIndicator = wallpaperCarouselIndicator;
    this.carouselPager = wallpaperCarouselPager;
    this.entryAlbum = wallpaperEntryAlbum;
    this.entryAnim = wallpaperEntryAnim;
    this.entryGame = wallpaperEntryGame;
    this.entrySubject = wallpaperEntrySubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperLayoutCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no parent to build layout
    // params from. The view is left unattached, and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperLayoutCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params from it. Attaching is
    // always false here and is done by hand below. This way bind receives the layout's own root;
    // with attach on, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.wallpaper_layout_carousel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperLayoutCarouselBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. At that point id
    // still holds the ID being searched, so the message names the first missing view, and views
    // later in the order are not checked.
    missingId: {
      id = R.id.wallpaper_carousel_indicator;
      CircleIndicator carouselIndicator = ViewBindings.findChildViewById(rootView, id);
      if (carouselIndicator == null) {
        break missingId;
      }

      id = R.id.wallpaper_carousel_pager;
      Banner carouselPager = ViewBindings.findChildViewById(rootView, id);
      if (carouselPager == null) {
        break missingId;
      }

      id = R.id.wallpaper_entry_album;
      Button entryAlbum = ViewBindings.findChildViewById(rootView, id);
      if (entryAlbum == null) {
        break missingId;
      }

      id = R.id.wallpaper_entry_anim;
      Button entryAnim = ViewBindings.findChildViewById(rootView, id);
      if (entryAnim == null) {
        break missingId;
      }

      id = R.id.wallpaper_entry_game;
      Button entryGame = ViewBindings.findChildViewById(rootView, id);
      if (entryGame == null) {
        break missingId;
      }

      id = R.id.wallpaper_entry_subject;
      Button entrySubject = ViewBindings.findChildViewById(rootView, id);
      if (entrySubject == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Binding a root of any other
      // type throws ClassCastException, not the missing-view error.
      return new WallpaperLayoutCarouselBinding((ConstraintLayout) rootView, carouselIndicator,
          carouselPager, entryAlbum, entryAnim, entryGame, entrySubject);
    }
    // getResourceName turns the numeric ID into its full name, of the form package:id/name, so the
    // exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
