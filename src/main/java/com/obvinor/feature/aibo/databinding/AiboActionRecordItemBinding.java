package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

/** One action record row: its title, time and description; each text view is optional. */
public final class AiboActionRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final TextView title;

  @Nullable
  public final TextView time;

  @Nullable
  public final TextView description;

  private AiboActionRecordItemBinding(@NonNull LinearLayout rootView, @Nullable TextView title,
      @Nullable TextView time, @Nullable TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.time = time;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboActionRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aibo_action_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboActionRecordItemBinding bind(@NonNull View rootView) {
    return new AiboActionRecordItemBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.title),
        ViewBindings.findChildViewById(rootView, R.id.time),
        ViewBindings.findChildViewById(rootView, R.id.description));
  }
}
