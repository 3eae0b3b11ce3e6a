package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

/**
 * The action record dialog: a close button, and the record list in a container; the container and
 * the list are optional views.
 */
public final class AiboActionRecordFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View close;

  @Nullable
  public final LinearLayout container;

  @Nullable
  public final RecyclerView list;

  private AiboActionRecordFragmentBinding(@NonNull FrameLayout rootView, @NonNull View close,
      @Nullable LinearLayout container, @Nullable RecyclerView list) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboActionRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aibo_action_record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboActionRecordFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.close;
    View close = ViewBindings.findChildViewById(rootView, id);
    if (close == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
    return new AiboActionRecordFragmentBinding((FrameLayout) rootView, close, container, list);
  }
}
