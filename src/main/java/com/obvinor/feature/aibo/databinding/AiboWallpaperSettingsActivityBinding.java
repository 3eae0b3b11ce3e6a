/*
 * Binds aibo_wallpaper_settings_activity: a LinearLayout root holding a Toolbar, a ViewStub, a
 * FragmentContainerView and an anchor View. inflate creates the tree, and bind looks up the four
 * views in that order, throwing on the first one absent. The ViewStub field refers to the stub as
 * it was found when bind ran.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboWallpaperSettingsActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar aiboActionBar;

  /**
   * A ViewStub removes itself from its parent when inflated, so this field keeps pointing at the
   * detached stub afterwards. bind therefore has to run before the stub is inflated, or its lookup
   * no longer finds a ViewStub.
   */
  @NonNull
  public final ViewStub aiboTipUsagePermission;

  @NonNull
  public final FragmentContainerView aiboWallpaperSettings;

  @NonNull
  public final View aiboWallpaperSettingsAnchor;

  public AiboWallpaperSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar aiboActionBar, @NonNull ViewStub aiboTipUsagePermission,
      @NonNull FragmentContainerView aiboWallpaperSettings,
      @NonNull View aiboWallpaperSettingsAnchor) {
    this.rootView = rootView;
    this.aiboActionBar = aiboActionBar;
    this.aiboTipUsagePermission = aiboTipUsagePermission;
    this.aiboWallpaperSettings = aiboWallpaperSettings;
    this.aiboWallpaperSettingsAnchor = aiboWallpaperSettingsAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboWallpaperSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboWallpaperSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.aibo_wallpaper_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboWallpaperSettingsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id for the error.
    int id;
    // id tracks the lookup in progress. For example, with the toolbar and stub present but the
    // fragment container missing, the exception names aibo_wallpaper_settings and the anchor is
    // never checked.
    missingId: {
      id = R.id.aibo_action_bar;
      Toolbar aiboActionBar = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionBar == null) {
        break missingId;
      }

      id = R.id.aibo_tip_usage_permission;
      ViewStub aiboTipUsagePermission = ViewBindings.findChildViewById(rootView, id);
      if (aiboTipUsagePermission == null) {
        break missingId;
      }

      id = R.id.aibo_wallpaper_settings;
      FragmentContainerView aiboWallpaperSettings = ViewBindings.findChildViewById(rootView, id);
      if (aiboWallpaperSettings == null) {
        break missingId;
      }

      id = R.id.aibo_wallpaper_settings_anchor;
      View aiboWallpaperSettingsAnchor = ViewBindings.findChildViewById(rootView, id);
      if (aiboWallpaperSettingsAnchor == null) {
        break missingId;
      }

      return new AiboWallpaperSettingsActivityBinding((LinearLayout) rootView, aiboActionBar,
          aiboTipUsagePermission, aiboWallpaperSettings, aiboWallpaperSettingsAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
