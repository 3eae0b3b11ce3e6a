/*
 * Wraps the single Button that forms the whole schedule_menu_item_cancel layout, with no child
 * lookups. The inflate overloads inflate that button and pass it to bind, which rejects a null
 * root and casts it to Button.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.schedule.R;

public final class ScheduleMenuItemCancelBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  public ScheduleMenuItemCancelBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleMenuItemCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleMenuItemCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.schedule_menu_item_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleMenuItemCancelBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test gives a null root a
    // NullPointerException whose message is the word rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here.
    return new ScheduleMenuItemCancelBinding((Button) rootView);
  }
}
