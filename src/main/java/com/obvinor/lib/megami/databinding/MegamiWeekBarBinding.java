/*
 * Binds the week bar layout by inflating it straight into a caller's parent, so the binding's root
 * is that parent rather than a view of its own. No child views are looked up, and bind only
 * rejects null.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;

import java.util.Objects;

public final class MegamiWeekBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public MegamiWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, which is why parent, not
    // the return value, is bound.
    inflater.inflate(R.layout.megami_week_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static MegamiWeekBarBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new MegamiWeekBarBinding(rootView);
  }
}
