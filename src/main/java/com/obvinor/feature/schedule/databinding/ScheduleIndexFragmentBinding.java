/*
 * Holds typed references to the FrameLayout root of the schedule_index_fragment layout and its
 * single required RecyclerView. The inflate overloads inflate the layout and pass the root to
 * bind, which finds the list by id or throws a NullPointerException naming it.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.schedule.R;

public final class ScheduleIndexFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView scheduleList;

  public ScheduleIndexFragmentBinding(@NonNull FrameLayout rootView,
                                      @NonNull RecyclerView scheduleList) {
    this.rootView = rootView;
    this.scheduleList = scheduleList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.schedule_index_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleIndexFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way out of this block other than the return is a missing list.
    missingId: {
      id = R.id.schedule_list;
      RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, id);
      if (scheduleList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the list is found, so a missing list is
      // reported before a wrong root type.
      return new ScheduleIndexFragmentBinding((FrameLayout) rootView, scheduleList);
    }
    // Here id is always R.id.schedule_list, because that is the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
