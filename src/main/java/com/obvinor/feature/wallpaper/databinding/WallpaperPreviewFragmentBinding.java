/*
 * Wraps the preview fragment layout: a frame root holding a ViewPager2 and three action buttons.
 * Callers inflate it or bind an existing view. bind finds the three buttons and then the pager, in
 * that order, and builds the binding only when all four exist. A missing view stops bind with an
 * exception naming it, so code using the fields never meets a null.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperPreviewFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final Button buttonUse;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Takes the views in the same order bind finds them: download, share, use, then pager. No checks
   * are made here.
   */
  public WallpaperPreviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button wallpaperPreviewButtonDownload, @NonNull Button wallpaperPreviewButtonShare,
      @NonNull Button wallpaperPreviewButtonUse, @NonNull ViewPager2 wallpaperPreviewPager) {
    this.rootView = rootView;
    this.buttonDownload = wallpaperPreviewButtonDownload;
    this.buttonShare = wallpaperPreviewButtonShare;
    this.buttonUse = wallpaperPreviewButtonUse;
    this.pager = wallpaperPreviewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the FrameLayout root. Attachment is done by hand
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.wallpaper_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperPreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. For example, if
    // wallpaper_preview_button_use is missing, the download and share buttons are found, the break
    // skips the pager lookup, and the error names wallpaper_preview_button_use.
    missingId: {
      id = R.id.wallpaper_preview_button_download;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.wallpaper_preview_button_share;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.wallpaper_preview_button_use;
      Button buttonUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonUse == null) {
        break missingId;
      }

      id = R.id.wallpaper_preview_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new WallpaperPreviewFragmentBinding((FrameLayout) rootView, buttonDownload,
          buttonShare, buttonUse, pager);
    }
    // Resolves the failing ID to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
