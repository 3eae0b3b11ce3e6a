/*
 * Wraps the preference dropdown layout, whose root is a ShadowLayout with no bound children;
 * inflate builds it from R.layout.megami_layout_preference_dropdown, and bind checks the root for
 * null before casting it.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;
import com.obvinor.lib.megami.widget.shadow.ShadowLayout;

public final class MegamiLayoutPreferenceDropdownBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  public MegamiLayoutPreferenceDropdownBinding(@NonNull ShadowLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiLayoutPreferenceDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiLayoutPreferenceDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the explicit addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.megami_layout_preference_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiLayoutPreferenceDropdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root view that is not a ShadowLayout fails this cast with ClassCastException.
    return new MegamiLayoutPreferenceDropdownBinding((ShadowLayout) rootView);
  }
}
