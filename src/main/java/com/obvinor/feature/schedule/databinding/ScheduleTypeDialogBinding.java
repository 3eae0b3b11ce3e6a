/*
 * Binds the schedule type dialog layout, whose root is a RecyclerView and is the only view
 * referenced; inflate creates it and bind wraps it without looking up children.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.schedule.R;

public final class ScheduleTypeDialogBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public ScheduleTypeDialogBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the RecyclerView itself, which the optional addView then
    // attaches and bind wraps.
    View root = inflater.inflate(R.layout.schedule_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleTypeDialogBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check is what turns a null argument into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when given a view that is not a RecyclerView, such as the root of
    // another layout.
    return new ScheduleTypeDialogBinding((RecyclerView) rootView);
  }
}
