/*
 * Binds aibo_wallpaper_tip_activity: a CardView root with cancel and OK Buttons. inflate builds
 * the tree and passes its root to bind, which finds both buttons or throws. A binding returned by
 * bind therefore has both buttons set.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboWallpaperTipActivityBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button aiboWallpaperCancel;

  @NonNull
  public final Button aiboWallpaperOk;

  public AiboWallpaperTipActivityBinding(@NonNull CardView rootView,
      @NonNull Button aiboWallpaperCancel, @NonNull Button aiboWallpaperOk) {
    this.rootView = rootView;
    this.aiboWallpaperCancel = aiboWallpaperCancel;
    this.aiboWallpaperOk = aiboWallpaperOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboWallpaperTipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboWallpaperTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. addView attaches the card when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.aibo_wallpaper_tip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboWallpaperTipActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.aibo_wallpaper_cancel;
      Button aiboWallpaperCancel = ViewBindings.findChildViewById(rootView, id);
      if (aiboWallpaperCancel == null) {
        break missingId;
      }

      id = R.id.aibo_wallpaper_ok;
      Button aiboWallpaperOk = ViewBindings.findChildViewById(rootView, id);
      if (aiboWallpaperOk == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout's top view is another
      // type.
      return new AiboWallpaperTipActivityBinding((CardView) rootView, aiboWallpaperCancel,
          aiboWallpaperOk);
    }
    // id is whichever lookup broke out. It is R.id.aibo_wallpaper_cancel if the cancel button is
    // missing, and in that case the OK button is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
