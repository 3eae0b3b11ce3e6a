package com.obvinor.mimikkoui.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

/** Binds the theme_list_item layout: a preview, the theme's name and its check mark. */
public final class ThemeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View themePreview;

  @NonNull
  public final TextView themeName;

  @NonNull
  public final ImageView themeChecked;

  private ThemeListItemBinding(@NonNull LinearLayout rootView, @NonNull View themePreview,
      @NonNull TextView themeName, @NonNull ImageView themeChecked) {
    this.rootView = rootView;
    this.themePreview = themePreview;
    this.themeName = themeName;
    this.themeChecked = themeChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeListItemBinding bind(@NonNull View rootView) {
    int id = R.id.theme_preview;
    View themePreview = ViewBindings.findChildViewById(rootView, id);
    if (themePreview != null) {
      id = R.id.theme_name;
      TextView themeName = ViewBindings.findChildViewById(rootView, id);
      if (themeName != null) {
        id = R.id.theme_checked;
        ImageView themeChecked = ViewBindings.findChildViewById(rootView, id);
        if (themeChecked != null) {
          return new ThemeListItemBinding((LinearLayout) rootView, themePreview, themeName,
              themeChecked);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
