/*
 * Wraps the empty-state layout, a lone FrameLayout with no bound children, so callers get a typed
 * root; inflate builds it from R.layout.megami_layout_empty, and bind only checks for null and
 * casts.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;

public final class MegamiLayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public MegamiLayoutEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent, then added only if attachToParent is true.
    View root = inflater.inflate(R.layout.megami_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiLayoutEmptyBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so the only checks are this null test and the FrameLayout cast
    // below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MegamiLayoutEmptyBinding((FrameLayout) rootView);
  }
}
