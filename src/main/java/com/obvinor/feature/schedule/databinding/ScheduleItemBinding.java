/*
 * Holds typed references to the CardView root of the schedule_item layout and its seven required
 * children. The inflate overloads inflate the layout, optionally attach it, and pass it to bind,
 * which looks up each child in a fixed order and builds the instance. When any child is absent,
 * bind stops at the first such id and throws a NullPointerException naming it, so a returned
 * binding has every field set.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.schedule.R;

/**
 * All fields are final and assigned once by the constructor, which stores its arguments without
 * checking them.
 */
public final class ScheduleItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CheckBox scheduleItemCheck;

  @NonNull
  public final TextView scheduleItemDoc;

  @NonNull
  public final ImageView scheduleItemIcon;

  @NonNull
  public final TextView scheduleItemNextTime;

  @NonNull
  public final TextView scheduleItemRepeat;

  @NonNull
  public final SwitchCompat scheduleItemSwitchEnable;

  @NonNull
  public final TextView scheduleItemTime;

  public ScheduleItemBinding(@NonNull CardView rootView, @NonNull CheckBox scheduleItemCheck,
                             @NonNull TextView scheduleItemDoc, @NonNull ImageView scheduleItemIcon,
                             @NonNull TextView scheduleItemNextTime,
                             @NonNull TextView scheduleItemRepeat,
                             @NonNull SwitchCompat scheduleItemSwitchEnable,
                             @NonNull TextView scheduleItemTime) {
    this.rootView = rootView;
    this.scheduleItemCheck = scheduleItemCheck;
    this.scheduleItemDoc = scheduleItemDoc;
    this.scheduleItemIcon = scheduleItemIcon;
    this.scheduleItemNextTime = scheduleItemNextTime;
    this.scheduleItemRepeat = scheduleItemRepeat;
    this.scheduleItemSwitchEnable = scheduleItemSwitchEnable;
    this.scheduleItemTime = scheduleItemTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item's own root; when attachToParent is true
    // the root is added by hand, and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block, and id keeps the value of the lookup that failed
    // so the error message can name it.
    missingId: {
      id = R.id.schedule_item_check;
      // ViewBindings.findChildViewById returns null when no descendant of the root has the id,
      // which each check below tests for.
      CheckBox scheduleItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemCheck == null) {
        break missingId;
      }

      id = R.id.schedule_item_doc;
      TextView scheduleItemDoc = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemDoc == null) {
        break missingId;
      }

      id = R.id.schedule_item_icon;
      ImageView scheduleItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemIcon == null) {
        break missingId;
      }

      id = R.id.schedule_item_next_time;
      TextView scheduleItemNextTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemNextTime == null) {
        break missingId;
      }

      id = R.id.schedule_item_repeat;
      TextView scheduleItemRepeat = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemRepeat == null) {
        break missingId;
      }

      id = R.id.schedule_item_switch_enable;
      SwitchCompat scheduleItemSwitchEnable = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemSwitchEnable == null) {
        break missingId;
      }

      id = R.id.schedule_item_time;
      TextView scheduleItemTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemTime == null) {
        break missingId;
      }

      // The root is cast to CardView only after all seven lookups succeed, so a missing child is
      // always reported ahead of a wrong root type.
      return new ScheduleItemBinding((CardView) rootView, scheduleItemCheck, scheduleItemDoc,
          scheduleItemIcon, scheduleItemNextTime, scheduleItemRepeat, scheduleItemSwitchEnable,
          scheduleItemTime);
    }
    // Example: if the repeat text and the switch are both absent, the block exits at the fifth
    // lookup, id holds R.id.schedule_item_repeat, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
