/*
 * Holds typed references to the LinearLayout root of the schedule_edit_activity layout and its six
 * required children. Callers inflate through one of the inflate overloads or pass an existing root
 * to bind; both routes end in bind, which looks up the children in a fixed order. The first child
 * not found stops the lookups and raises a NullPointerException naming its id, so a binding
 * returned by bind has no null field.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.schedule.R;

/**
 * Every field is final and set only in the constructor; the constructor itself checks nothing, so
 * its non-null guarantee depends on the caller.
 */
public final class ScheduleEditActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar scheduleEditActionBar;

  @NonNull
  public final TextView scheduleEditDoc;

  @NonNull
  public final FrameLayout scheduleEditFragment;

  @NonNull
  public final ImageView scheduleEditIcon;

  @NonNull
  public final TextView scheduleEditTime;

  @NonNull
  public final TextView scheduleEditTitle;

  public ScheduleEditActivityBinding(@NonNull LinearLayout rootView,
                                     @NonNull Toolbar scheduleEditActionBar,
                                     @NonNull TextView scheduleEditDoc,
                                     @NonNull FrameLayout scheduleEditFragment,
                                     @NonNull ImageView scheduleEditIcon,
                                     @NonNull TextView scheduleEditTime,
                                     @NonNull TextView scheduleEditTitle) {
    this.rootView = rootView;
    this.scheduleEditActionBar = scheduleEditActionBar;
    this.scheduleEditDoc = scheduleEditDoc;
    this.scheduleEditFragment = scheduleEditFragment;
    this.scheduleEditIcon = scheduleEditIcon;
    this.scheduleEditTime = scheduleEditTime;
    this.scheduleEditTitle = scheduleEditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent; attaching is
    // then done explicitly, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.schedule_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleEditActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the id of the view
    // that was not found.
    missingId: {
      id = R.id.schedule_edit_action_bar;
      // ViewBindings.findChildViewById searches the root's descendants and returns null on no
      // match, which is what each check below tests for.
      Toolbar scheduleEditActionBar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEditActionBar == null) {
        break missingId;
      }

      id = R.id.schedule_edit_doc;
      TextView scheduleEditDoc = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEditDoc == null) {
        break missingId;
      }

      id = R.id.schedule_edit_fragment;
      FrameLayout scheduleEditFragment = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEditFragment == null) {
        break missingId;
      }

      id = R.id.schedule_edit_icon;
      ImageView scheduleEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEditIcon == null) {
        break missingId;
      }

      id = R.id.schedule_edit_time;
      TextView scheduleEditTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEditTime == null) {
        break missingId;
      }

      id = R.id.schedule_edit_title;
      TextView scheduleEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEditTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so a missing child is
      // reported before a wrong root type would raise ClassCastException.
      return new ScheduleEditActivityBinding((LinearLayout) rootView, scheduleEditActionBar,
          scheduleEditDoc, scheduleEditFragment, scheduleEditIcon, scheduleEditTime,
          scheduleEditTitle);
    }
    // Example: if only the time text is absent, the first four lookups pass, id equals
    // R.id.schedule_edit_time, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
