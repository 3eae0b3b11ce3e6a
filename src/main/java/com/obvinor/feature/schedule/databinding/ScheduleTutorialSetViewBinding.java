/*
 * Binds the set tutorial card, which needs no child views, so the binding holds only the root
 * CardView; inflate creates the card and bind wraps it without any lookups.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.schedule.R;

public final class ScheduleTutorialSetViewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ScheduleTutorialSetViewBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleTutorialSetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleTutorialSetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_tutorial_set_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleTutorialSetViewBinding bind(@NonNull View rootView) {
    // The check still runs because @NonNull is not enforced at runtime; a null argument fails here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a CardView makes this cast throw ClassCastException.
    return new ScheduleTutorialSetViewBinding((CardView) rootView);
  }
}
