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
import com.obvinor.feature.aibo.widget.NoTouchRecyclerView;

/**
 * Holds the views of an aibo_action_pack_item row: the pack's title, its tags and its state.
 */
public final class AiboActionPackItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aiboActionPackTitle;

  @NonNull
  public final NoTouchRecyclerView aiboActionPackTags;

  @NonNull
  public final TextView aiboActionPackState;

  public AiboActionPackItemBinding(@NonNull LinearLayout rootView, @NonNull TextView aiboActionPackTitle,
      @NonNull NoTouchRecyclerView aiboActionPackTags, @NonNull TextView aiboActionPackState) {
    this.rootView = rootView;
    this.aiboActionPackTitle = aiboActionPackTitle;
    this.aiboActionPackTags = aiboActionPackTags;
    this.aiboActionPackState = aiboActionPackState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboActionPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aibo_action_pack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboActionPackItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aibo_action_pack_title;
      TextView aiboActionPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionPackTitle == null) {
        break missingId;
      }
      id = R.id.aibo_action_pack_tags;
      NoTouchRecyclerView aiboActionPackTags = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionPackTags == null) {
        break missingId;
      }
      id = R.id.aibo_action_pack_state;
      TextView aiboActionPackState = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionPackState == null) {
        break missingId;
      }
      return new AiboActionPackItemBinding((LinearLayout) rootView, aiboActionPackTitle,
          aiboActionPackTags, aiboActionPackState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
