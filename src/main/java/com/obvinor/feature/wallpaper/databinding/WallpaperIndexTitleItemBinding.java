/*
 * Gives typed access to the wallpaper_index_title_item layout, a LinearLayout root with a single
 * TextView with id wallpaper_title. The one-argument inflate passes a null parent and false, the
 * three-argument one inflates and optionally attaches, and bind looks up the title. A missing
 * title produces a NullPointerException carrying its resource name.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperIndexTitleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  public WallpaperIndexTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView wallpaperTitle) {
    this.root = rootView;
    this.title = wallpaperTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperIndexTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperIndexTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it receives the view through addView just below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_index_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperIndexTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the root's descendants for wallpaper_title, and a null result leads to
      // the labeled break and the error path.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_title);
      if (title == null) {
        id = R.id.wallpaper_title;
        break missingId;
      }

      return new WallpaperIndexTitleItemBinding((LinearLayout) rootView, title);
    }
    // Turns the recorded id into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
