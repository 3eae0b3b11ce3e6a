/*
 * Binds the schedule task item card, giving typed access to its root CardView, one ImageView and
 * four TextViews. inflate builds the card from its layout and hands it to bind. bind looks up the
 * children in a fixed order and returns a binding only when all five are found. The binding holds
 * nothing beyond these final references.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.schedule.R;

public final class ScheduleTaskItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView itemDoc;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemNextTime;

  @NonNull
  public final TextView itemRepeat;

  @NonNull
  public final TextView itemTime;

  public ScheduleTaskItemBinding(@NonNull CardView rootView, @NonNull TextView itemDoc,
      @NonNull ImageView itemIcon, @NonNull TextView itemNextTime, @NonNull TextView itemRepeat,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemDoc = itemDoc;
    this.itemIcon = itemIcon;
    this.itemNextTime = itemNextTime;
    this.itemRepeat = itemRepeat;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_task_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // view is added only after inflation has already returned it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleTaskItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its search, so a break leaves id on the failing view. For example,
    // a layout lacking schedule_item_repeat passes the doc, icon and next time lookups, then
    // breaks with id equal to R.id.schedule_item_repeat.
    missingId: {
      id = R.id.schedule_item_doc;
      TextView itemDoc = ViewBindings.findChildViewById(rootView, id);
      if (itemDoc == null) {
        break missingId;
      }

      id = R.id.schedule_item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.schedule_item_next_time;
      TextView itemNextTime = ViewBindings.findChildViewById(rootView, id);
      if (itemNextTime == null) {
        break missingId;
      }

      id = R.id.schedule_item_repeat;
      TextView itemRepeat = ViewBindings.findChildViewById(rootView, id);
      if (itemRepeat == null) {
        break missingId;
      }

      id = R.id.schedule_item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView and throws ClassCastException
      // otherwise.
      return new ScheduleTaskItemBinding((CardView) rootView, itemDoc, itemIcon, itemNextTime,
          itemRepeat, itemTime);
    }
    // getResourceName gives the package:type/name form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
