/*
 * Gives typed access to the wallpaper_dialog_dowloading layout: a LinearLayout root containing a
 * ProgressBar with id wallpaper_progress_download. The inflate overloads load the layout,
 * optionally attach it, and pass it to bind. bind locates the progress bar among the root's
 * descendants and throws with the id's resource name when it is missing.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperDialogDowloadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The bar looked up by wallpaper_progress_download; callers update it through this field instead
   * of searching again.
   */
  @NonNull
  public final ProgressBar progress;

  public WallpaperDialogDowloadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar wallpaperProgressDownload) {
    this.root = rootView;
    this.progress = wallpaperProgressDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperDialogDowloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperDialogDowloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent so that the method returns the layout root; with a null parent
    // the root's own layout params are not applied from a parent.
    View root = inflater.inflate(R.layout.wallpaper_dialog_dowloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperDialogDowloadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null instead of throwing, which lets
      // the null check pick the error message.
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.wallpaper_progress_download);
      if (progress == null) {
        id = R.id.wallpaper_progress_download;
        break missingId;
      }

      return new WallpaperDialogDowloadingBinding((LinearLayout) rootView, progress);
    }
    // Converts the recorded id to its full resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
