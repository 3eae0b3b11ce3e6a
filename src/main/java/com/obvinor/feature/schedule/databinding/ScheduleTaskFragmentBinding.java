/*
 * Wraps the schedule task fragment layout, a FrameLayout holding a single RecyclerView, with typed
 * references to both. Both inflate overloads end in bind, and bind can also take a view inflated
 * elsewhere. It resolves the list once and throws if the list is absent, so a binding returned by
 * bind never holds a null view.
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

public final class ScheduleTaskFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView scheduleTaskList;

  public ScheduleTaskFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView scheduleTaskList) {
    this.rootView = rootView;
    this.scheduleTaskList = scheduleTaskList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from any container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, and bind
    // must receive that root.
    View root = inflater.inflate(R.layout.schedule_task_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleTaskFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Control falls past the return only through a break, and id still holds the resource of the
    // unresolved view at that point.
    missingId: {
      id = R.id.schedule_task_list;
      RecyclerView scheduleTaskList = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTaskList == null) {
        break missingId;
      }

      return new ScheduleTaskFragmentBinding((FrameLayout) rootView, scheduleTaskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
