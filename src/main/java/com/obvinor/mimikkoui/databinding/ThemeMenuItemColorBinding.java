/*
 * Binds the theme_menu_item_color layout, which consists of a single TextView. inflate builds the
 * layout, optionally attaches it, and passes the view to bind. bind checks that the view is not
 * null and casts it, with no child views to look up.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.mimikkoui.R;

public final class ThemeMenuItemColorBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ThemeMenuItemColorBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeMenuItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching with a true flag requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ThemeMenuItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_menu_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeMenuItemColorBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this runtime check is what rejects null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout's root is not a TextView.
    return new ThemeMenuItemColorBinding((TextView) rootView);
  }
}
